/*
 * Response handler for the server delete posted by DeleteAndConfigureExtendedTask. On success, it
 * logs and has the manager post the task's device offline on the WAN side. On failure, it logs and
 * stores the error where doInBackground reads it.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class ExtendedDeleteHandler extends BaseJsonHttpResponseHandler<Void> {
	final DeleteAndConfigureExtendedTask owner;
	
	ExtendedDeleteHandler(DeleteAndConfigureExtendedTask task, Type type) {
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
		LogUtils.i("MSmartFamilyDeviceManagerImpl", "delete active device success");
		owner.manager.postWanDeviceOffline(owner.device, false);
	}
}
