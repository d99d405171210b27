/*
 * Resets a password by phone in two synchronous requests on a background thread. A verify call
 * trades account and verification code for a reset id, then a reset call sends account, reset id
 * and new password. Both handlers write into this task's fields. onPostExecute reports a null
 * error as completion and anything else as an error.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class ResetMobilePasswordTask extends
		AsyncTask<String, Integer, MSmartError> {

	final String account;
	final String verifyCode;
	final String newPassword;
	/**
	 * Set by either handler's onFailure; the last failure written is what doInBackground returns.
	 */
	MSmartError error;
	final MSmartFamilyUserManagerImpl manager;
	/**
	 * Filled only by ResetMobileVerifyHandler on success; stays null otherwise.
	 */
	String resetId;
	final MSmartListener listener;

	public ResetMobilePasswordTask(
			final MSmartFamilyUserManagerImpl manager, final String account,
			final String verifyCode, final String newPassword,
			final MSmartListener listener) {
		this.error = null;
		this.resetId = null;
		this.manager = manager;
		this.account = account;
		this.verifyCode = verifyCode;
		this.newPassword = newPassword;
		this.listener = listener;
	}

	@Override
	protected final MSmartError doInBackground(final String... args) {
		SyncClient.post(Urls.command_reset_mobile_verify,
				MSmartFamilyUserManagerImpl.getUserRequest(this.manager)
						.getMobileVerify(this.account, this.verifyCode),
				new ResetMobileVerifyHandler(
						this,
						new ResetMobileVerifyTypeToken(this)
								.getType()));

		// Must follow the verify call because it reads resetId; it runs whether or not
		// verification failed, and if verify failed while this succeeds, the verify error is still
		// returned.
		SyncClient
				.post(Urls.command_reset_mobile_pwd,
						MSmartFamilyUserManagerImpl.getUserRequest(
								this.manager).getResetMobilePwd(
								this.account, this.resetId, this.newPassword),
						new ResetMobilePasswordHandler(
								this,
								new ResetMobilePasswordTypeToken(
										this).getType()), this.error);
		return this.error;
	}

	@Override
	protected final void onPostExecute(final MSmartError error) {
		if (error == null) {
			this.listener.onComplete();
		} else {
			this.listener.onError(error.getErrorCode(), error.getErrorMsg());
		}
	}
}
