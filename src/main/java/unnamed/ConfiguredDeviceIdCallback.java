/*
 * Handles the reply to writing a device ID during the user-configured add flow. On success it
 * copies the ID from the response onto the manager's device, moves to the bind-status step and
 * runs it. On error it sends the flow back to the router search step through retryWithError.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.AddUserConfiguredDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.AddUserConfiguredDeviceStep;

public final class ConfiguredDeviceIdCallback
  implements RequestCallback
{

  final AddUserConfiguredDeviceManager manager;

  public ConfiguredDeviceIdCallback(AddUserConfiguredDeviceManager addUserconfigureddevicemanager)
  {
    manager = addUserconfigureddevicemanager;
  }

  @Override
  public final void onComplete(Object obj)
  {
    // The result arrives as a Bundle, and the parsed appliance message sits under
    // Code.BUNDLE_KEY_DATA; obj is reused to hold that message.
    obj = (DataMessageAppliances)((Bundle)obj).getSerializable(Code.BUNDLE_KEY_DATA);
    StringBuilder stringbuilder = (new StringBuilder("write deviceID success : deviceID=")).append(((DataMessageAppliances) (obj)).mDeviceID).append("\nresponse = ").append(((DataMessageAppliances) (obj)).toString());

    LogUtils.d("AddUserConfiguredDeviceManager", stringbuilder.toString());
    // The ID is stored before setStep and runNextStep, so it is already on the device when the
    // next step runs.
    AddUserConfiguredDeviceManager.getDevice(manager).setDeviceId(((DataMessageAppliances) (obj)).mDeviceID);
    AddUserConfiguredDeviceManager.setStep(manager, AddUserConfiguredDeviceStep.GET_DEVICE_BIND_STATUS);
    AddUserConfiguredDeviceManager.runNextStep(manager);
  }

  @Override
  public final void onError(MSmartError msmarterror)
  {
    StringBuilder stringbuilder = (new StringBuilder("write deviceId failed : ")).append(msmarterror.toString());

    LogUtils.e("AddUserConfiguredDeviceManager", stringbuilder.toString());
    // Error 4032 is replaced by 4034 before the retry, and any other error is passed on as
    // received; both branches first return the step to FIND_DEVICE_IN_ROUTER.
    if(msmarterror.getErrorCode() == 4032)
    {
      AddUserConfiguredDeviceManager.setStep(manager, AddUserConfiguredDeviceStep.FIND_DEVICE_IN_ROUTER);
      AddUserConfiguredDeviceManager.retryWithError(manager, new MSmartError(4034));
    } else
    {
        AddUserConfiguredDeviceManager.setStep(manager, AddUserConfiguredDeviceStep.FIND_DEVICE_IN_ROUTER);
        AddUserConfiguredDeviceManager.retryWithError(manager, msmarterror);
    }
  }
}
