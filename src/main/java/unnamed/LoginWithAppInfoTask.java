/*
 * Logs a user in on a background thread, then reports the outcome on the UI thread through an
 * MSmartMapListener. doInBackground posts a login-id request, then the login request, then syncs
 * the user's devices. The response handlers share state with the task by writing its error and
 * result fields. onPostExecute either initializes the managers and sends the result as a map, or
 * forwards the error.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.http.models.UserLoginAppInfoResult;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.util.Map;

public final class LoginWithAppInfoTask extends AsyncTask<Void, Void, MSmartError> {

    /**
     * Set by either handler's onFailure or by the device sync; null means no step has recorded a
     * failure.
     */
    MSmartError error = null;

    /**
     * Filled in by UserLoginAppInfoHandler on success and converted to a map for the listener in
     * onPostExecute.
     */
    UserLoginAppInfoResult result = null;

    public LoginWithAppInfoTask(MSmartUserUserManagerImpl manager, String account, String password,
                             String appId, String appKey, Map info, MSmartMapListener listener) {
        this.manager = manager;
        this.account = account;
        this.password = password;
        this.appId = appId;
        this.appKey = appKey;
        this.extraParams = info;
        this.listener = listener;
    }

    @Override
    protected final MSmartError doInBackground(Void... voids) {

        SyncClient.post(Urls.command_get_login_id,
                MSmartUserUserManagerImpl.getUserRequest(this.manager).getLoginId(this.account),
                new AppLoginIdHandler(this,
                        new LoginIdResultType(this).getType()));

        // This post runs whatever the login-id request returned, and the task's current error is
        // passed as its extra argument.
        SyncClient.post(Urls.command_login,
                MSmartUserUserManagerImpl.getUserRequest(this.manager).getUserLoginWithAppInfo(this.account,
                        this.password, this.appId, this.appKey, this.extraParams),
                new UserLoginAppInfoHandler(this, new UserLoginAppInfoResultType(this).getType()),
                this.error);

        // Devices are synced only when no error has been recorded, and the sync's result becomes
        // the task's error.
        if (this.error == null) {
            this.error = MSmartUserUserManagerImpl.syncUserDevices(this.manager);
        }

        return this.error;
    }

    @Override
    protected final void onPostExecute(MSmartError error) {
        if (error == null) {
            MSmartUserUserManagerImpl.initializeManagers(this.manager);
            this.listener.onComplete(Util.convertLoginAppInfoToMap(this.result));
        } else {
            this.listener.onError(error.getErrorCode(), error.getErrorMsg());
        }
    }

    final MSmartUserUserManagerImpl manager;

    final String account;

    final String password;

    final String appId;

    final String appKey;

    final Map extraParams;

    final MSmartMapListener listener;
}
