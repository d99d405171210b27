/*
 * Posts a session update on a background thread and reports to a plain listener on the main
 * thread. Unlike the login tasks, it calls nothing after the post. onPostExecute calls onComplete
 * when the returned error is null, and onError with the error's code and message otherwise.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class UpdateUserSessionTask extends AsyncTask<Void, Void, MSmartError> {
    public UpdateUserSessionTask(MSmartFamilyUserManagerImpl manager,MSmartListener listener) {
        super();
        this.manager = manager;
        this.listener = listener;
    }

    final MSmartFamilyUserManagerImpl manager;
    final MSmartListener listener;

    MSmartError error = null;

    @Override protected final MSmartError doInBackground(Void... params)
    {
    	SyncClient.post(Urls.command_user_session_update, MSmartFamilyUserManagerImpl.getUserRequest(manager).updateUserSession(),
    			new UpdateSessionResponseHandler(this,(new UpdateSessionTypeToken(this)).getType()));
    	// Returns error as it stands once post returns. It starts null, so success is reported
    	// unless it was set during the post.
    	return error;
    }

    @Override protected final void onPostExecute(MSmartError paramMSmartError)
    {
        if (paramMSmartError == null) {
			listener.onComplete();
		}else {
			listener.onError(paramMSmartError.getErrorCode(),paramMSmartError.getErrorMsg());
		}
    	return ;
    }

}
