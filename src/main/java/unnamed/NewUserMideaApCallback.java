/*
 * Handles the result of joining the device's access point in the new-user flow. Success logs the
 * network name from the Bundle's ssid entry, completes the step and moves to GET_BASE_INFORMATION.
 * Failure goes to the router reconnect with the error as received.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.user.configure.AddNewUserDeviceManager;

public final class NewUserMideaApCallback
  implements RequestCallback
{

  final AddNewUserDeviceManager manager;

  public NewUserMideaApCallback(AddNewUserDeviceManager addnewuserdevicemanager)
  {
    manager = addnewuserdevicemanager;
  }

  @Override
  public final void onComplete(Object obj)
  {
    obj = (Bundle)obj;
    StringBuilder stringbuilder = (new StringBuilder("connect midea ap success : ")).append(((Bundle) (obj)).getString("ssid"));

    LogUtils.d("AddNewUserDeviceManager", stringbuilder.toString());
    // Unlike the router callback, this one reads no capabilities from the Bundle; ssid is used
    // only for logging.
    AddNewUserDeviceManager.completeStep(manager);
    AddNewUserDeviceManager.setStep(manager, AddNewDeviceStep.GET_BASE_INFORMATION);
    AddNewUserDeviceManager.runStep(manager);
  }

  @Override
  public final void onError(MSmartError msmarterror)
  {
    StringBuilder stringbuilder = (new StringBuilder("connect midea ap failed :")).append(msmarterror.toString());

    LogUtils.e("AddNewUserDeviceManager", stringbuilder.toString());
    // Failure takes the same router reconnect path as NewUserRouterApCallback, not onStepFailed.
    AddNewUserDeviceManager.reconnectAfterFailure(manager, msmarterror);
  }
}
