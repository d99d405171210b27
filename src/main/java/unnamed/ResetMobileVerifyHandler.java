/*
 * Handles the verification step of a mobile password reset, storing either the error or the
 * returned reset id on ResetMobilePasswordTask for its next request.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ResetMobilePwdVerify;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class ResetMobileVerifyHandler extends
		BaseJsonHttpResponseHandler<ResetMobilePwdVerify> {
	final ResetMobilePasswordTask owner;

	ResetMobileVerifyHandler(final ResetMobilePasswordTask owner,
			final Type type) {
		super(type);
		this.owner = owner;
	}

	@Override
	public final void onFailure(final MSmartError error) {
		LogUtils.e("MSmartFamilyUserManagerImpl", "reset mobile verify : " + error.toString());
		this.owner.error = error;
	}

	/**
	 * The task's following reset request sends this id, so the handler must run before that
	 * request is built.
	 */
	@Override
	public final void onSuccess(final String statusCode,
			final BaseResult<ResetMobilePwdVerify> result) {
		this.owner.resetId = result.getResult().getResetId();
	}
}
