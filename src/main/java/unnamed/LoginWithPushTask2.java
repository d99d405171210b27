/*
 * Runs the same login sequence as LoginTask2, but the login request also carries a push token. It
 * makes a login-id post, then a login post built by getUserLoginWithPush, then a device sync when
 * no error was recorded. PushLoginIdHandler and PushLoginResultHandler write failures into the
 * error field. On the main thread, onPostExecute initialises the managers and reports onComplete,
 * or hands the error code and message to onError.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class LoginWithPushTask2 extends AsyncTask<Void, Void, MSmartError> {
    final String account;
    final String password;
    final String pushToken;
    final MSmartListener listener;
    final MSmartUserUserManagerImpl manager;
    /**
     * Stays null unless a handler or the device sync reports a failure.
     */
    MSmartError error = null;

    public LoginWithPushTask2(MSmartUserUserManagerImpl manager, String account, String password, String pushToken, MSmartListener listener) {
        this.manager = manager;
        this.account = account;
        this.password = password;
        this.pushToken = pushToken;
        this.listener = listener;
    }

    @Override
    protected MSmartError doInBackground(Void... params) {
        SyncClient.post(Urls.command_get_login_id, MSmartUserUserManagerImpl.getUserRequest(this.manager).getLoginId(this.account), new PushLoginIdHandler(this, (new PushLoginIdTypeToken(this)).getType()));
        // Both posts always run; error is examined only once, after the second one.
        SyncClient.post(Urls.command_login, MSmartUserUserManagerImpl.getUserRequest(this.manager).getUserLoginWithPush(this.account, this.password, this.pushToken), new PushLoginResultHandler(this, (new PushUserLoginTypeToken(this)).getType()), this.error);
        if (this.error == null) {
            this.error = MSmartUserUserManagerImpl.syncUserDevices(this.manager);
        }
        return this.error;
    }

    @Override
    protected void onPostExecute(MSmartError result) {
        if (result == null) {
            MSmartUserUserManagerImpl.initializeManagers(this.manager);
            this.listener.onComplete();
        } else {
            this.listener.onError(result.getErrorCode(), result.getErrorMsg());
        }
    }
}
