/*
 * Response handler for the server delete posted by DeleteAndConfigureWithFilterTask. On success,
 * it posts the task's foundDevice offline on the WAN side. On failure, it logs the code and
 * message and stores the error in the task's error field, which doInBackground returns.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class FilterDeleteHandler extends BaseJsonHttpResponseHandler<Void> {
	final DeleteAndConfigureWithFilterTask owner;
	
	FilterDeleteHandler(DeleteAndConfigureWithFilterTask task, Type type) {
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
		owner.manager.postWanDeviceOffline(owner.foundDevice, false);
	}
}
