/*
 * Runs an account login off the main thread. It posts a login-id request, then the login request,
 * then syncs the user's devices if no handler has recorded an error. The handlers write failures
 * into the shared error field, which doInBackground returns. On the main thread, onPostExecute
 * initialises the managers and calls onComplete when that value is null, or otherwise passes the
 * code and message to onError.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class LoginTask2 extends AsyncTask<Void, Void, MSmartError> {
    final String account;
    final String password;
    final MSmartUserUserManagerImpl manager;
    /**
     * Set by LoginIdHandler or LoginResultHandler on failure, or by the device sync.
     */
    MSmartError error = null;
    final MSmartListener listener;
    public LoginTask2(MSmartUserUserManagerImpl manager, String account, String password, MSmartListener listener) {
        this.manager = manager;
        this.account = account;
        this.password = password;
        this.listener = listener;
    }

    @Override
    protected MSmartError doInBackground(Void... params) {
        SyncClient.post(Urls.command_get_login_id, MSmartUserUserManagerImpl.getUserRequest(this.manager).getLoginId(this.account), new LoginIdHandler(this, (new LoginIdTypeToken2(this)).getType()));
        SyncClient.post(Urls.command_login, MSmartUserUserManagerImpl.getUserRequest(this.manager).getUserLogin(this.account, this.password), new LoginResultHandler(this, (new UserLoginTypeToken2(this)).getType()), this.error);
        // Device sync runs only if neither request left an error, and its result becomes the
        // task's outcome.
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
