/*
 * Handles the modify-device reply for ModifyDeviceTask2. A failure is logged and stored in the
 * task's error for onPostExecute to report. A success sets the task device's name and writes its
 * entity back to the device database.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;

import java.lang.reflect.Type;

final class ModifyResponseHandler2 extends BaseJsonHttpResponseHandler<Void>
{
	final ModifyDeviceTask2 task;
	
	ModifyResponseHandler2(ModifyDeviceTask2 task, Type type)
	{
		super(type);
		this.task = task;
	}
	
	public final void onFailure(MSmartError error)
	{
		LogUtils.e("MSmartUserDeviceManagerImpl", (new StringBuilder()).append("request modify device failed \uff1acode = ").append(error.getErrorCode()).append("| msg = ").append(error.getErrorMsg()).toString());
		task.error = error;
	}
	
	public final void onSuccess(String response, BaseResult<Void> result)
	{
		LogUtils.d("MSmartUserDeviceManagerImpl", "request modify device success!");
		// task.device is set before the request is posted, so it is non-null here.
		task.device.setName(task.name);
		MSmartUserDeviceManagerImpl.getDeviceDB().updateDeviceBySingle(task.device.getDeviceEntity());
	}
}
