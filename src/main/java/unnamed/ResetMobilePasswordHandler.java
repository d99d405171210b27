/*
 * Receives the mobile password reset reply for ResetMobilePasswordTask and only writes failures
 * back to the task, which reports the outcome itself.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class ResetMobilePasswordHandler extends
		BaseJsonHttpResponseHandler<Void>
{
	final ResetMobilePasswordTask owner;

	ResetMobilePasswordHandler(final ResetMobilePasswordTask owner,
			final Type type) {
		super(type);
		this.owner = owner;
	}

	@Override
	public final void onFailure(final MSmartError error) {
		LogUtils.e("MSmartFamilyUserManagerImpl", "reset mobile password failed : " + error.toString());
		this.owner.error = error;
	}

	/**
	 * Success changes nothing, leaving the task's error as the verify step left it.
	 */
	@Override
	public final void onSuccess(final String statusCode, final BaseResult result) {
	}
}
