/*
 * Processes reports from searching the router's network for the device in the user-configured
 * flow. Each report carries a result list and a count of attempts left. When the attempts run out,
 * it stops listening and fails with 4039. When a device is found, it stops listening, stores the
 * device and picks the next step from the device's configure type. On error, it stops listening
 * and fails with the error it received.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.AddUserConfiguredDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.AddUserConfiguredDeviceStep;

import java.util.ArrayList;

public final class ConfiguredRouterDeviceCallback
  implements RequestCallback
{

  final AddUserConfiguredDeviceManager manager;

  public ConfiguredRouterDeviceCallback(AddUserConfiguredDeviceManager addUserconfigureddevicemanager)
  {
    manager = addUserconfigureddevicemanager;
  }

  @Override
  public final void onComplete(Object obj)
  {
    obj = (Bundle)obj;
    ArrayList arraylist = (ArrayList)((Bundle) (obj)).getSerializable("result_list");
    // The attempt count is checked before the list, so a report with zero attempts left fails even
    // if it lists a device.
    if(((Bundle) (obj)).getInt("remainTimes") <= 0)
    {
      BroadcastManager.getInstance().unregisterListener(AddUserConfiguredDeviceManager.getRouterCallback(manager));
      LogUtils.e("AddUserConfiguredDeviceManager", "find device in router timeout ");
      AddUserConfiguredDeviceManager.failWithError(manager, new MSmartError(4039));
    } else
	{
      // With attempts left and an empty list nothing happens, and the router listener stays
      // registered.
      if(arraylist.size() > 0)
      {
        // Only the first entry is used; any other devices in the list are ignored.
        obj = (DataDevice)arraylist.get(0);
        BroadcastManager.getInstance().unregisterListener(AddUserConfiguredDeviceManager.getRouterCallback(manager));
        AddUserConfiguredDeviceManager.setDevice(manager, ((DataDevice) (obj)));
        StringBuilder stringbuilder = (new StringBuilder("find device in router success : ")).append(((DataDevice) (obj)).toString());

        LogUtils.i("AddUserConfiguredDeviceManager", stringbuilder.toString());
        // Types 0 and 1 go to WRITE_DEVICE_ID and type 2 goes to CHANNEL_IS_CREATE; any other
        // value logs a warning and also goes to WRITE_DEVICE_ID. For example, a device of type 2
        // takes the channel path instead of the ID write.
        switch(AddUserConfiguredDeviceManager.getDevice(manager).getConfigureType())
        {
        case 0:
        case 1:
        	 AddUserConfiguredDeviceManager.setStep(manager, AddUserConfiguredDeviceStep.WRITE_DEVICE_ID);
        	 break;

        case 2:
        	AddUserConfiguredDeviceManager.setStep(manager, AddUserConfiguredDeviceStep.CHANNEL_IS_CREATE);
        	break;

        default:
        	  LogUtils.w("AddUserConfiguredDeviceManager", "find device in router : configure type invalid!");
        	  AddUserConfiguredDeviceManager.setStep(manager, AddUserConfiguredDeviceStep.WRITE_DEVICE_ID);
        	 break;
        }
        // runNextStep runs only on the found-device branch, after the step has been chosen.
        AddUserConfiguredDeviceManager.runNextStep(manager);
      }

    }


  }

  @Override
  public final void onError(MSmartError msmarterror)
  {
    // The listener is removed before failWithError, so no further router reports reach this
    // callback after the failure.
    BroadcastManager.getInstance().unregisterListener(AddUserConfiguredDeviceManager.getRouterCallback(manager));
    StringBuilder stringbuilder = (new StringBuilder("find device in router failed : ")).append(msmarterror.toString());

    LogUtils.e("AddUserConfiguredDeviceManager", stringbuilder.toString());
    AddUserConfiguredDeviceManager.failWithError(manager, msmarterror);
  }
}
