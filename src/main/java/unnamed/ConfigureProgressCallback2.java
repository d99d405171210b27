/*
 * Relays configuration progress from a Bundle to the listeners held by a
 * DeleteAndConfigureExtendedTask. Each onComplete copies the step counts, description and finished
 * flag into a map, adds the device as a nested map when the Bundle has one, and sends the map to
 * the optional status listener as notification 6005. When the finished flag is set, the device is
 * converted again and passed to the task's map listener. Errors are logged and sent to that same
 * map listener with their code and message.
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

final class ConfigureProgressCallback2 implements RequestCallback
{
	final DeleteAndConfigureExtendedTask manager;
	@Override
	public final void onComplete(Object obj0) 
	{
		Bundle bundle = ((Bundle)obj0);
		int i = bundle.getInt("configure_device_total_step");
		int j = bundle.getInt("configure_device_current_step");
		String s = bundle.getString("configure_device_description");
		boolean flag = bundle.getBoolean("configure_device_is_finished");
		DataDevice dd = (DataDevice)bundle.getSerializable("configure_device_device");
		// The map reuses the Bundle's key names, so listeners read the same keys the Bundle had,
		// but the device entry exists only when a device was present.
		Map map = new HashMap();
		map.put("configure_device_total_step", Integer.valueOf(i));
		map.put("configure_device_current_step", Integer.valueOf(j));
		map.put("configure_device_description", s);
		map.put("configure_device_is_finished", Boolean.valueOf(flag));
		if(dd != null)
			map.put("configure_device_device", Util.convertDataDeviceToMap(dd, false));
		// Only the status listener is checked for null, so the task's map listener has to be set
		// for the finished and error paths.
		if(manager.statusListener != null)
		{
			manager.statusListener.onNotify(6005, map);
		}
		if(flag)
		{
            LogUtils.i("MSmartFamilyDeviceManagerImpl" , (new StringBuilder("configure success : ")).append(dd.toString()).toString());
			// The conversion flag is true here but false for the progress entry, so the final
			// result and the progress map hold differently converted device maps.
			manager.mapListener.onComplete(Util.convertDataDeviceToMap(dd, true));
		}
	}
	
	@Override
	public final void onError(MSmartError mSmartError)
	{
        LogUtils.e("MSmartFamilyDeviceManagerImpl" , (new StringBuilder("configure device failed :")).append(mSmartError.toString()).toString());
		manager.mapListener.onError(mSmartError.getErrorCode(), mSmartError.getErrorMsg());
	}
	
	ConfigureProgressCallback2(DeleteAndConfigureExtendedTask manager)
	{
		this.manager = manager;
	}
}
