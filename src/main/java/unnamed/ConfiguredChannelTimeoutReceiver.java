/*
 * Listens for the broadcast that marks a channel-creation timeout in the user-configured add flow.
 * When the action matches, it puts the manager back on the channel step and retries with error
 * 4079; any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.AddUserConfiguredDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.AddUserConfiguredDeviceStep;

public final class ConfiguredChannelTimeoutReceiver extends BroadcastReceiver
{

  final AddUserConfiguredDeviceManager manager;

  public ConfiguredChannelTimeoutReceiver(AddUserConfiguredDeviceManager addUserconfigureddevicemanager)
  {
    manager = addUserconfigureddevicemanager;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // equals is called on the literal, so a null action from the intent yields false instead of
    // throwing.
    if("time_action_create_channel_user_configured".equals(action))
    {
      StringBuilder stringbuilder = (new StringBuilder("receive create channel timeout : ")).append(action);
      LogUtils.d("AddUserConfiguredDeviceManager", stringbuilder.toString());
      // The step is set before retryWithError, so the manager is already at CHANNEL_IS_CREATE when
      // the retry is handled.
      AddUserConfiguredDeviceManager.setStep(manager, AddUserConfiguredDeviceStep.CHANNEL_IS_CREATE);
      AddUserConfiguredDeviceManager.retryWithError(manager, new MSmartError(4079));
    }
  }
}
