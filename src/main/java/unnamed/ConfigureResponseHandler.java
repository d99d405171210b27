/*
 * Handles the unbind reply requested by ConfigureDeviceTask2. A failure is logged and stored in
 * the task's error field for the task to return. A success deletes the device's user-device and
 * device records by SN and posts the device both LAN and WAN offline.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;

import java.lang.reflect.Type;

final class ConfigureResponseHandler extends BaseJsonHttpResponseHandler<Void>
{
	final ConfigureDeviceTask2 task;
	
	ConfigureResponseHandler(ConfigureDeviceTask2 task, Type type)
	{
		super(type);
		this.task = task;
	}
	
	public final void onFailure(MSmartError error)
	{
		LogUtils.e("MSmartUserDeviceManagerImpl", (new StringBuilder()).append("request delete device failed \uff1acode = ").append(error.getErrorCode()).append("  msg = ").append(error.getErrorMsg()).toString());
		task.error = error;
	}
	
	public final void onSuccess(String response, BaseResult<Void> result)
	{
		// task.device is non-null here, because the task only posts after it has found a device.
		MSmartUserDeviceManagerImpl.getUserDeviceDB().deleteUserDeviceBySN(task.device.getSN());
		MSmartUserDeviceManagerImpl.getDeviceDB().deleteDeviceByDeviceSnBySingle(task.device.getSN());
		MSmartUserDeviceManagerImpl.postLanDeviceOffline(task.device);
		MSmartUserDeviceManagerImpl.postWanDeviceOffline(task.device, false);
	}
}
