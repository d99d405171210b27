/*
 * Handles the result of joining the router's network in the new-user flow. Success saves the
 * router's capabilities string on the manager, completes the step and moves on to the device
 * access point connection. Failure sends the error unchanged to the router reconnect.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.user.configure.AddNewUserDeviceManager;

public final class NewUserRouterApCallback
  implements RequestCallback
{

  final AddNewUserDeviceManager manager;

  public NewUserRouterApCallback(AddNewUserDeviceManager addnewuserdevicemanager)
  {
    manager = addnewuserdevicemanager;
  }

  @Override
  public final void onComplete(Object obj)
  {
    obj = (Bundle)obj;
    // ssid and capabilities are both read from the same Bundle, and ssid is only logged.
    StringBuilder stringbuilder = (new StringBuilder("connect router ap success : ")).append(((Bundle) (obj)).getString("ssid"));

    LogUtils.d("AddNewUserDeviceManager", stringbuilder.toString());
    // The capabilities are stored before setStep and runStep, so they are already set when
    // the next step starts.
    AddNewUserDeviceManager.setRouterCapabilities(manager, ((Bundle) (obj)).getString("capabilities"));
    AddNewUserDeviceManager.completeStep(manager);
    AddNewUserDeviceManager.setStep(manager, AddNewDeviceStep.CONNECT_MIDEA_AP);
    AddNewUserDeviceManager.runStep(manager);
  }

  @Override
  public final void onError(MSmartError msmarterror)
  {
    StringBuilder stringbuilder = (new StringBuilder("connect midea ap failed :")).append(msmarterror.toString());

    LogUtils.e("AddNewUserDeviceManager", stringbuilder.toString());
    // The error is not remapped here, so a 4032 reaches reconnectAfterFailure as 4032.
    AddNewUserDeviceManager.reconnectAfterFailure(manager, msmarterror);
  }
}
