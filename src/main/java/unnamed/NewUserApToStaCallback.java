/*
 * Handles the reply to switching the device from access point to station mode in the new-user
 * flow. The reply counts as a success only when its mode field is 2. In that case the step is
 * completed, the TCP manager is reset and the flow moves on to connecting to the router. A reply
 * with any other mode goes to the router reconnect with 4037, while a request error holds the flow
 * at SWIFT_AP_TO_STA and reports a step failure.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.user.configure.AddNewUserDeviceManager;

public final class NewUserApToStaCallback
  implements RequestCallback
{

  final AddNewUserDeviceManager manager;

  public NewUserApToStaCallback(AddNewUserDeviceManager addnewuserdevicemanager)
  {
    manager = addnewuserdevicemanager;
  }

  @Override
  public final void onComplete(Object obj)
  {
    obj = (DataMessageAppliances)((Bundle)obj).getSerializable(Code.BUNDLE_KEY_DATA);
    Object obj1 = (new StringBuilder("swift ap to sta success : response = ")).append(((DataMessageAppliances) (obj)).toString());

    LogUtils.d("AddNewUserDeviceManager", ((StringBuilder) (obj1)).toString());
    // There is no try block here, so a body of another type throws ClassCastException out of
    // onComplete.
    obj = (DataBodyNetSwitchWifiModeResponse) ((DataMessageAppliances) (obj)).mDataBody;
    if(((DataBodyNetSwitchWifiModeResponse) (obj)).mode != 2)
    {
      obj1 = (new StringBuilder("write wifi configure failed : mode = ")).append(((DataBodyNetSwitchWifiModeResponse) (obj)).mode);
      LogUtils.e("AddNewUserDeviceManager", ((StringBuilder) (obj1)).toString());
      AddNewUserDeviceManager.reconnectAfterFailure(manager, new MSmartError(4037));
      return;
    }
    // completeStep runs only when the mode is 2, and it runs before the TCP reset.
    AddNewUserDeviceManager.completeStep(manager);
    // reset(null) runs before setStep and runStep, so it has finished before the router
    // connect step starts.
    TcpManager.getInstance().reset(null);
    AddNewUserDeviceManager.setStep(manager, AddNewDeviceStep.CONNECT_ROUTER_AP);
    AddNewUserDeviceManager.runStep(manager);
  }

  @Override
  public final void onError(MSmartError msmarterror)
  {
    Object obj = "AddNewUserDeviceManager";
    LogUtils.e(((String) (obj)), "write deviceId failed");
    // 4032 becomes 4037, the same code a wrong mode produces, but here it goes to onStepFailed
    // rather than reconnectAfterFailure.
    if(msmarterror.getErrorCode() == 4032)
    {
      AddNewUserDeviceManager.setStep(manager, AddNewDeviceStep.SWIFT_AP_TO_STA);
      AddNewUserDeviceManager.onStepFailed(manager, new MSmartError(4037));
      return;
    } else
    {
      AddNewUserDeviceManager.setStep(manager, AddNewDeviceStep.SWIFT_AP_TO_STA);
      AddNewUserDeviceManager.onStepFailed(manager, msmarterror);
      return;
    }

  }
}
