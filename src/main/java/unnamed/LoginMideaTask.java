/*
 * Logs in on a background thread through LoginHandler, then refreshes the manager's data and
 * reports to the listener. doInBackground returns the first error met, from login or from
 * updateData. onPostExecute turns a null result into initializeManagers plus onComplete, and
 * anything else into onError.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class LoginMideaTask extends AsyncTask<Void, Void, MSmartError> {
	final String account;
	final String password;
	final String key;
	final MSmartFamilyUserManagerImpl manager;
	/**
	 * Written by LoginHandler.onFailure; null means no failure so far.
	 */
	MSmartError error;
	final MSmartListener listener;

	public LoginMideaTask(final MSmartFamilyUserManagerImpl manager,
			final String account, final String password, final String key,
			final MSmartListener listener) {
		this.error = null;
		this.manager = manager;
		this.account = account;
		this.password = password;
		this.key = key;
		this.listener = listener;
	}

	protected final MSmartError doInBackground(final Void... args) {
		SyncClient.post(Urls.command_login_midea,
				MSmartFamilyUserManagerImpl.getUserRequest(this.manager)
						.getUserLoginMidea(this.account, this.password),
				new LoginHandler(this, new LoginResultTypeToken(this)
						.getType()));
		// Relies on the handler having run before SyncClient.post returns; updateData is skipped
		// after a failed login, so its result only replaces a null error.
		if (this.error == null) {
			this.error = this.manager.updateData();
		}
		return this.error;
	}

	@Override
	protected final void onPostExecute(final MSmartError error) {
		if (error == null) {
			MSmartFamilyUserManagerImpl.initializeManagers(this.manager);
			this.listener.onComplete();
		} else {
			this.listener.onError(error.getErrorCode(), error.getErrorMsg());
		}
	}
}
