/*
 * Handles each search result while an AddConfiguredDeviceManager looks for the configured device
 * on the router. While attempts remain, it scans the result list for a device whose SSID equals
 * the manager's SSID. On a match it unregisters the manager's find callback from the
 * BroadcastManager and stores the device. If the identification timeout is 0, it moves to
 * WRITE_DEVICE_ID and runs that step. A nonzero timeout fails configuration with 4070. A remaining
 * count of 0 or an error also unregisters the find callback and fails configuration.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.AddConfiguredDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.AddConfiguredDeviceStep;

import java.util.ArrayList;
import java.util.Iterator;

public final class FindDeviceInRouterCallback
    implements RequestCallback
{

	@Override
	public final void onComplete(Object obj)
	{
		Bundle bundle = (Bundle)obj;
		// The list is read before the remaining count is checked, but it is iterated only when
		// attempts remain.
		ArrayList arraylist = (ArrayList)bundle.getSerializable("result_list");
		// keep listening while the search still has attempts left
		if(bundle.getInt("remainTimes") > 0)
		{
			Iterator iterator = arraylist.iterator();
			do
			{
				if(!iterator.hasNext())
					break;
				DataDevice device = (DataDevice)iterator.next();
				// The comparison is exact and case-sensitive, unlike the ignore-case SSID match in
				// the delete-and-configure tasks.
				if(device.getSSID().equals(AddConfiguredDeviceManager.getSsid(manager)))
				{
					// The find callback is unregistered before the device is stored and the next
					// step runs.
					BroadcastManager.getInstance().unregisterListener(AddConfiguredDeviceManager.getFindCallback(manager));
					AddConfiguredDeviceManager.setDevice(manager, device);
                    LogUtils.d("AddConfiguredManager" , (new StringBuilder("find device in router success : ")).append(device.toString()).toString());
					if(device.getIdentificationTimeOut() == 0)
					{
						// Configure types 0 and 1 and any other value all lead to WRITE_DEVICE_ID.
						// Other values only add a warning first.
						switch(AddConfiguredDeviceManager.getDevice(manager).getConfigureType())
						{
						case 0:
						case 1:
							AddConfiguredDeviceManager.setStep(manager, AddConfiguredDeviceStep.WRITE_DEVICE_ID);
							break;

						default:
							LogUtils.w("AddConfiguredManager", "find device in router : configure type invalid!");
							AddConfiguredDeviceManager.setStep(manager, AddConfiguredDeviceStep.WRITE_DEVICE_ID);
							break;
						}
						AddConfiguredDeviceManager.setStep(manager, AddConfiguredDeviceStep.WRITE_DEVICE_ID);
						AddConfiguredDeviceManager.runStep(manager);
						return;
					}
                    LogUtils.e("AddConfiguredManager" , "need identification");
                    AddConfiguredDeviceManager.failConfigure(manager, new MSmartError(4070));
				}
			} while(true);
		} else
		{
			// With no attempts left, the search ends with error 4039 instead of waiting for more
			// results.
			BroadcastManager.getInstance().unregisterListener(AddConfiguredDeviceManager.getFindCallback(manager));
            LogUtils.e("AddConfiguredManager" , "find device in router timeout ");
            AddConfiguredDeviceManager.failConfigure(manager, new MSmartError(4039));
		}
	}

	@Override
	public final void onError(MSmartError mSmartError)
	{
		// Unregistered as in the timeout branch, and the received error is passed to failConfigure
		// unchanged.
		BroadcastManager.getInstance().unregisterListener(AddConfiguredDeviceManager.getFindCallback(manager));
        LogUtils.e("AddConfiguredManager" , (new StringBuilder("find device in router failed : ")).append(mSmartError.toString()).toString());
        AddConfiguredDeviceManager.failConfigure(manager, mSmartError);
	}

	public FindDeviceInRouterCallback(AddConfiguredDeviceManager manager)
	{
		this.manager = manager;
	}
	
	final AddConfiguredDeviceManager manager;
}
