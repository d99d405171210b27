/*
 * Relays configuration progress for a DeleteAndConfigureWithStatusTask. The total step, current
 * step and description from the Bundle are sent to the optional status listener as notification
 * 6005, and when isFinished is true the device is converted and handed to the map listener.
 * Failures are logged and reported to the map listener with code and message.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.HashMap;
import java.util.Map;

final class ConfigureWithStatusStepCallback implements RequestCallback
{

	public final void onComplete(Object obj)
	{
		Bundle bundle = (Bundle)obj;
		int i = bundle.getInt("totalStep");
		int j = bundle.getInt("currentStep");
		String s = bundle.getString("currentStepDescription");
		boolean flag = bundle.getBoolean("isFinished");
		Map map = new HashMap();
		map.put("totalStep", Integer.valueOf(i));
		map.put("currentStep", Integer.valueOf(j));
		// The key changes from currentStepDescription to description, and isFinished stays out of
		// the map.
		map.put("description", s);
		if(task.statusListener != null)
		{
			task.statusListener.onNotify(6005, map);
		}
		// The device is read after the progress notification and is used only when isFinished is
		// true.
		DataDevice dd = (DataDevice)bundle.getSerializable("device");
        LogUtils.i((new StringBuilder("isFinished ")).append(flag).toString());
		if(flag)
		{
            LogUtils.i("MSmartFamilyDeviceManagerImpl" , (new StringBuilder("configure success : ")).append(dd.toString()).toString());
			task.mapListener.onComplete(Util.convertDataDeviceToMap(dd, true));
		}
	}

	public final void onError(MSmartError mSmartError)
	{
        LogUtils.e("MSmartFamilyDeviceManagerImpl" , (new StringBuilder("configure device failed :")).append(mSmartError.toString()).toString());
		task.mapListener.onError(mSmartError.getErrorCode(), mSmartError.getErrorMsg());
	}


	
	ConfigureWithStatusStepCallback(DeleteAndConfigureWithStatusTask task)
	{
		this.task = task;
	}
	final DeleteAndConfigureWithStatusTask task;

}
