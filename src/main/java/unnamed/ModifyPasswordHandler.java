/*
 * Relays the password-change reply straight to the caller's listener. A failure is logged with the
 * error's text and passed on as code and message; a success calls onComplete with no data.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class ModifyPasswordHandler extends
		BaseJsonHttpResponseHandler<Void> {
	final MSmartFamilyUserManagerImpl manager;
	final MSmartListener listener;

	public ModifyPasswordHandler(
			final MSmartFamilyUserManagerImpl manager, final Type type,
			final MSmartListener listener) {
		super(type);
		this.manager = manager;
		this.listener = listener;
	}

	/**
	 * The listener runs on whichever thread invokes this callback.
	 */
	@Override
	public final void onFailure(final MSmartError error) {
		LogUtils.e("MSmartFamilyUserManagerImpl", "modifyPassword failed : " + error.toString());
		this.listener.onError(error.getErrorCode(), error.getErrorMsg());
	}

	/**
	 * The result body is ignored; only reaching onSuccess matters.
	 */
	@Override
	public final void onSuccess(final String statusCode,
			final BaseResult result) {
		this.listener.onComplete();
	}
}
