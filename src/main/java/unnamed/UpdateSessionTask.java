/*
 * Refreshes the user's session on a background thread and reports the outcome to a plain listener.
 * doInBackground posts synchronously, and the handler sets error during that call if it fails.
 * Returning error afterwards passes the outcome to onPostExecute, which calls onComplete when it
 * is null and onError otherwise. Unlike the login tasks, no device sync or manager setup follows.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class UpdateSessionTask extends AsyncTask<Void, Void, MSmartError> {

    final MSmartUserUserManagerImpl userManager;
    final MSmartListener listener;
    MSmartError error = null;

    public UpdateSessionTask(MSmartUserUserManagerImpl userManager, MSmartListener listener) {
        this.userManager = userManager;
        this.listener = listener;
    }

    @Override
    protected MSmartError doInBackground(Void... params) {
        SyncClient.post(Urls.command_user_session_update, MSmartUserUserManagerImpl.getUserRequest(userManager).updateUserSession(), new UpdateSessionHandler(this, new UpdateSessionTypeToken2(this).getType()));
        // Read only after the synchronous post returns, so any failure from the handler is already
        // set.
        return error;
    }

    @Override
    protected void onPostExecute(MSmartError error) {
        if (error == null) {
            listener.onComplete();
        } else {
            listener.onError(error.getErrorCode(), error.getErrorMsg());
        }
    }
}
