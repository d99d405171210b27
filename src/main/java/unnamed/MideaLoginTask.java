/*
 * Logs in with an email and password on a background thread, syncs the user's devices, and reports
 * the outcome on the UI thread. doInBackground blocks on a synchronous post whose handler writes
 * into error, so error is read only after the post returns. Device sync runs only when login
 * succeeded. onPostExecute initializes the managers before calling onComplete.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class MideaLoginTask extends AsyncTask<Void, Void, MSmartError> {

    final MSmartUserUserManagerImpl userManager;
    final String email;
    final String loginPassword;
    final String password;
    final MSmartListener listener;
    /**
     * Set by MideaLoginHandler on failure; null after the post means the login step succeeded.
     */
    MSmartError error = null;

    public MideaLoginTask(MSmartUserUserManagerImpl userManager, String email, String loginPassword, String password, MSmartListener listener) {
        this.userManager = userManager;
        this.email = email;
        this.loginPassword = loginPassword;
        this.password = password;
        this.listener = listener;
    }

    @Override
    protected MSmartError doInBackground(Void... params) {
        // loginPassword is sent in the request, while password is what the handler later stores in
        // the account record.
        SyncClient.post(Urls.command_login_midea, MSmartUserUserManagerImpl.getUserRequest(userManager).getUserLoginMidea(email, loginPassword), new MideaLoginHandler(this, new MideaLoginTypeToken(this).getType()));

        // A device sync failure replaces the null error, so the listener also gets onError when
        // login succeeded but the sync did not.
        if (error == null) {
            error = MSmartUserUserManagerImpl.syncUserDevices(userManager);
        }

        return error;
    }

    @Override
    protected void onPostExecute(MSmartError error) {
        // The managers are initialized only on full success, before the listener is told.
        if (error == null) {
            MSmartUserUserManagerImpl.initializeManagers(userManager);
            listener.onComplete();
        } else {
            listener.onError(error.getErrorCode(), error.getErrorMsg());
        }
    }
}
