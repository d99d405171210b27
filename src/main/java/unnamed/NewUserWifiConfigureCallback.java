/*
 * Handles the reply to writing the Wi-Fi configuration to the device in the new-user flow. A reply
 * whose result is 0 completes the step and moves on to SWIFT_AP_TO_STA, while a nonzero result
 * counts as a failure. Request errors hold the flow at WRITE_WIFI_CONFIGURE, with 4032 reported as
 * 4035 and other errors passed on unchanged.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.user.configure.AddNewUserDeviceManager;

public final class NewUserWifiConfigureCallback
  implements RequestCallback
{

  final AddNewUserDeviceManager manager;

  public NewUserWifiConfigureCallback(AddNewUserDeviceManager addnewuserdevicemanager)
  {
    manager = addnewuserdevicemanager;
  }

  @Override
  public final void onComplete(Object obj)
  {
    obj = (DataMessageAppliances)((Bundle)obj).getSerializable(Code.BUNDLE_KEY_DATA);
    Object obj1 = (new StringBuilder("write wifi configure success : response = ")).append(((DataMessageAppliances) (obj)).toString());

    LogUtils.d("AddNewUserDeviceManager", ((StringBuilder) (obj1)).toString());
    obj1 = (DataBodyNetConfigWifiResponse) ((DataMessageAppliances) (obj)).mDataBody;
    // A delivered response still counts as a failure unless result is 0. That case goes to the
    // router reconnect with 4036, while errors in onError go to onStepFailed.
    if(((DataBodyNetConfigWifiResponse) (obj1)).result != 0)
    {
      // obj is reused for the log text, since the message is not needed once the result has been
      // read.
      obj = (new StringBuilder("write wifi configure failed : result = ")).append(((DataBodyNetConfigWifiResponse) (obj1)).result);

      LogUtils.e("AddNewUserDeviceManager", ((StringBuilder) (obj)).toString());
      AddNewUserDeviceManager.reconnectAfterFailure(manager, new MSmartError(4036));
        return;
    }

    // Only result 0 reaches this point, and it follows the same completeStep, setStep, runStep
    // order as the other success paths in this flow.
    AddNewUserDeviceManager.completeStep(manager);
    AddNewUserDeviceManager.setStep(manager, AddNewDeviceStep.SWIFT_AP_TO_STA);
    AddNewUserDeviceManager.runStep(manager);

  }

  @Override
  public final void onError(MSmartError msmarterror)
  {
    StringBuilder stringbuilder = (new StringBuilder("write wifi configure failed \uff1a")).append(msmarterror.toString());

    LogUtils.e("AddNewUserDeviceManager", stringbuilder.toString());
    // Example: an error with code 4032 leaves the step at WRITE_WIFI_CONFIGURE and onStepFailed
    // receives a new MSmartError(4035), while an error with code 4040 is passed through as it is.
    if(msmarterror.getErrorCode() == 4032)
    {
      AddNewUserDeviceManager.setStep(manager, AddNewDeviceStep.WRITE_WIFI_CONFIGURE);
      AddNewUserDeviceManager.onStepFailed(manager, new MSmartError(4035));
        return;
    } else
    {
        AddNewUserDeviceManager.setStep(manager, AddNewDeviceStep.WRITE_WIFI_CONFIGURE);
        AddNewUserDeviceManager.onStepFailed(manager, msmarterror);
        return;
    }

  }
}
