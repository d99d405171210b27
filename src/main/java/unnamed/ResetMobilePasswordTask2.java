/*
 * Resets a mobile account's password off the main thread in two posts: a verify request with the
 * mobile number and code, then a reset request with the mobile number, the returned reset ID and
 * the new password. The verify handler writes either resetId or error into this task, and the
 * reset handler is also given the task. onPostExecute reports to the listener according to whether
 * error is still null.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class ResetMobilePasswordTask2 extends AsyncTask<String, Integer, MSmartError> {

    final String mobile;
    final String verifyCode;
    final String newPassword;
    final MSmartListener listener;
    final MSmartUserUserManagerImpl manager;
    /**
     * Set by a handler's onFailure; null means no step has reported failure.
     */
    MSmartError error = null;
    /**
     * Set only by a successful verify response and read when the reset request is built.
     */
    String resetId = null;

    public ResetMobilePasswordTask2(MSmartUserUserManagerImpl manager, String mobile, String verifyCode, String newPassword, MSmartListener listener) {
        super();
        this.manager = manager;
        this.mobile = mobile;
        this.verifyCode = verifyCode;
        this.newPassword = newPassword;
        this.listener = listener;
    }

    @Override
    protected final MSmartError doInBackground(String... params) {
        ResetMobilePwdVerifyTypeToken resetMobilePwdVerifyTypeToken = new ResetMobilePwdVerifyTypeToken(this);
        ResetMobilePwdVerifyResponseHandler verifyCallback = new ResetMobilePwdVerifyResponseHandler(this, resetMobilePwdVerifyTypeToken.getType());
        SyncClient.post(Urls.command_reset_mobile_verify, MSmartUserUserManagerImpl.getUserRequest(manager).getMobileVerify(mobile, verifyCode), verifyCallback);

        ResultTypeTokenForOwner resultTypeTokenForOwner = new ResultTypeTokenForOwner(this);
        ResetMobilePasswordHandler2 setResetMobilePasswordHandler2 = new ResetMobilePasswordHandler2(this, resultTypeTokenForOwner.getType());
        // The reset request is built after the verify post returns because it reads resetId; if
        // verify failed, resetId is still null at this point.
        SyncClient.post(Urls.command_reset_mobile_pwd, MSmartUserUserManagerImpl.getUserRequest(this.manager).getResetMobilePwd(mobile, resetId, newPassword), setResetMobilePasswordHandler2, this.error);
        return this.error;
    }

    @Override
    protected final void onPostExecute(MSmartError result) {
        MSmartError error = result;
        // A null error means neither step reported failure; the listener gets onComplete with no
        // data.
        if (error == null) {
            this.listener.onComplete();
        } else {
            this.listener.onError(error.getErrorCode(), error.getErrorMsg());
        }
    }
}
