/*
 * Passes the outcome of an email password reset to the caller's listener. A failure is logged in
 * full and forwarded as code and message; a success triggers onComplete.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class ResetEmailPasswordHandler extends
		BaseJsonHttpResponseHandler<Void> {
	final MSmartFamilyUserManagerImpl manager;
	final MSmartListener listener;

	public ResetEmailPasswordHandler(
			final MSmartFamilyUserManagerImpl manager, final Type type,
			final MSmartListener listener) {
		super(type);
		this.manager = manager;
		this.listener = listener;
	}

	/**
	 * Nothing is retried; the listener is called directly on the thread that delivers this
	 * callback.
	 */
	@Override
	public final void onFailure(final MSmartError error) {
		LogUtils.e("MSmartFamilyUserManagerImpl", "reset email password failed : " + error.toString());
		this.listener.onError(error.getErrorCode(), error.getErrorMsg());
	}

	/**
	 * The reply body is not read, so any successful response counts as done.
	 */
	@Override
	public final void onSuccess(final String statusCode,
			final BaseResult result) {
		this.listener.onComplete();
	}
}
