/*
 * Receives the cloud delete reply for a DeleteAndConfigureWithStatusTask, using the type passed to
 * its constructor. On failure it logs the code and message and stores the error in the task, and
 * doInBackground returns that stored error. On success it logs the deletion and posts the task's
 * matched device as WAN-offline with a false flag.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

import java.lang.reflect.Type;

final class DeleteApplianceWithStatusResponseHandler extends BaseJsonHttpResponseHandler<Void>
{
	@Override
	public final void onFailure(MSmartError error)
	{
		LogUtils.e("MSmartFamilyDeviceManagerImpl", (new StringBuilder("request delete device failed \uff1acode = ")).append(error.getErrorCode()).append("  msg = ").append(error.getErrorMsg()).toString());
		task.error = error;
	}
	
	@Override
	public final void onSuccess(String s, BaseResult baseresult)
	{
		LogUtils.i("MSmartFamilyDeviceManagerImpl", "delete active device success");
		MSmartFamilyDeviceManagerImpl.postWanDeviceOffline(task.device, false);
	}
	
	DeleteApplianceWithStatusResponseHandler(DeleteAndConfigureWithStatusTask task, Type type)
	{
		super(type);
		this.task = task;
	}
	
	final DeleteAndConfigureWithStatusTask task;
}
