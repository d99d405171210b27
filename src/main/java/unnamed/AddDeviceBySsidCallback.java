/*
 * Handles the result of an add-device-by-SSID request. It reads the added device from the result
 * bundle and announces it as WAN online or offline through the manager's static posts. It then
 * hands the listener a map form of the device. On error it logs and passes the error to the
 * listener's failure path.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

public final class AddDeviceBySsidCallback implements RequestCallback
{
	final MSmartUserDeviceManagerImpl manager;
	final MSmartMapListener listener;
	
	public AddDeviceBySsidCallback(MSmartUserDeviceManagerImpl manager, MSmartMapListener listener)
	{
		super();
		this.manager = manager;
		this.listener = listener;
	}
	
	public final void onComplete(Object result)
	{
		// Assumes the result is a Bundle with a DataDevice under "device". Another result type
		// throws ClassCastException, and a missing entry gives null, which makes the next line
		// throw.
		DataDevice device = (DataDevice) ((Bundle) result).getSerializable("device");

		if (device.isWanOnline()) 
		{
			MSmartUserDeviceManagerImpl.postWanDeviceOnline(device);
		} 
		else
		{
			MSmartUserDeviceManagerImpl.postWanDeviceOffline(device, true);
		}
		
		listener.onComplete(Util.convertDataUserDeviceToMap(device, true));
	}
	
	public final void onError(MSmartError error )
	{
		LogUtils.e("MSmartUserDeviceManagerImpl", (new StringBuilder()).append("add device by ssid failed :").append(error.toString()).toString());
		Util.callOnFailure(listener, error);
	}
}
