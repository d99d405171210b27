/*
 * Reports a stored error to the manager's callback once a request ends, whatever its outcome.
 * onComplete and onError both pass the error given to the constructor rather than any error from
 * the request, so the outcome only decides whether a message is logged.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.user.configure.AddUserConfiguredDeviceManager;

public final class ConfiguredFailureCallback
  implements RequestCallback
{

  final MSmartError error;
  final AddUserConfiguredDeviceManager manager;

  public ConfiguredFailureCallback(AddUserConfiguredDeviceManager addUserconfigureddevicemanager, MSmartError msmarterror)
  {
    manager = addUserconfigureddevicemanager;
    error = msmarterror;
  }

  @Override
  public final void onComplete(Object obj)
  {
    StringBuilder stringbuilder = (new StringBuilder("call on failure : ")).append(error.toString());

    LogUtils.e("AddUserConfiguredDeviceManager", stringbuilder.toString());
    Util.callOnFailure(AddUserConfiguredDeviceManager.getCallback(manager), error);
  }

  @Override
  public final void onError(MSmartError msmarterror)
  {
    // The incoming msmarterror is dropped; only the stored error reaches the callback, and nothing
    // is logged on this path.
    Util.callOnFailure(AddUserConfiguredDeviceManager.getCallback(manager), error);
  }
}
