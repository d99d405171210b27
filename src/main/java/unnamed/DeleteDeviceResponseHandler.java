/*
 * Response handler for a server device delete owned by a DeleteAndConfigureExtraTask. On failure,
 * it logs the code and message and stores the error on the task. On success, it posts the task's
 * device offline on the WAN side, without logging.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class DeleteDeviceResponseHandler extends BaseJsonHttpResponseHandler<Void> {
	final DeleteAndConfigureExtraTask owner;
	
	DeleteDeviceResponseHandler(DeleteAndConfigureExtraTask task, Type type) {
		super(type);
		owner = task;
	}

	public final void onFailure(MSmartError error)
	{
		LogUtils.e("MSmartFamilyDeviceManagerImpl", (new StringBuilder("request delete device failed \uFF1A")).append("code = ").append(error.getErrorCode()).append("  msg = ").append(error.getErrorMsg()).toString());
		owner.error = error;
	}

	public final void onSuccess(String rawResponse, BaseResult result)
	{
		owner.manager.postWanDeviceOffline(owner.device, false);
	}

}
