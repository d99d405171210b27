/*
 * Ends a manual device configuration started by ConfigureDeviceTask2. On success it takes the
 * device from the result bundle under "configure_device_device", logs it and gives the task's
 * listener a map of it. On error it logs and reports the code and message.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

final class ConfigureCallback implements RequestCallback
{
	final ConfigureDeviceTask2 task;
	
	ConfigureCallback(ConfigureDeviceTask2 task)
	{
		super();
		this.task = task;
	}
	
	public final void onComplete(Object result)
	{
		// A missing bundle entry leaves bean null, and the log line below then throws.
		DataDevice bean = (DataDevice) ((Bundle) result).getSerializable("configure_device_device");
		LogUtils.i("MSmartUserDeviceManagerImpl", (new StringBuilder()).append("configure success : ").append(bean.toString()).toString());
		task.listener.onComplete(Util.convertDataDeviceToMap(bean, false));
	}
	
	public final void onError(MSmartError error)
	{
		LogUtils.e("MSmartUserDeviceManagerImpl", (new StringBuilder()).append("configure device failed :").append(error.toString()).toString());
		task.listener.onError(error.getErrorCode(), error.getErrorMsg());
	}
}
