/*
 * Returns a user search by account to a map-based listener. On success the user info is flattened
 * into a map by Util.convertUserInfoGetResultToMap and passed to onComplete. On failure the code
 * and message are logged and passed to onError.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;
import java.util.Map;

public final class SearchUserByAccountHandler extends
		BaseJsonHttpResponseHandler<UserInfoGetResult> {
	final MSmartFamilyUserManagerImpl manager;
	final MSmartMapListener listener;

	public SearchUserByAccountHandler(
			final MSmartFamilyUserManagerImpl manager, final Type type,
			final MSmartMapListener listener) {
		super(type);
		this.manager = manager;
		this.listener = listener;
	}

	/**
	 * Each callback calls exactly one listener method, and nothing is retried or cached.
	 */
	@Override
	public final void onFailure(final MSmartError error) {
		LogUtils.e("MSmartFamilyUserManagerImpl", "search user by account failed : code = " + error.getErrorCode() + " | msg= " + error.getErrorMsg());
		this.listener.onError(error.getErrorCode(), error.getErrorMsg());

	}

	@Override
	public final void onSuccess(final String statusCode,
			final BaseResult<UserInfoGetResult> result) {
		final UserInfoGetResult res = result.getResult();
		// Raw Map, so the listener receives whatever key and value types the converter produced,
		// with no check here.
		final Map paramMap = Util.convertUserInfoGetResultToMap(res);
		this.listener.onComplete(paramMap);
	}
}
