/*
 * Listens for broadcasts during manual-switch configuration. When the action is
 * time_action_create_channel_new_by_manual, it puts the configurer back on CHANNEL_IS_CREATE and
 * asks it to retry with error 4301.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureDeviceByManualSwitch;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureDeviceByManualSwitchStep;

public final class ChannelTimeoutReceiver extends BroadcastReceiver
{

	final ConfigureDeviceByManualSwitch configurer;

	public ChannelTimeoutReceiver( ConfigureDeviceByManualSwitch conefigurer)
	{
		super();
		configurer = conefigurer;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// Other actions are ignored, and because the constant is compared first, a null action
		// just fails the check.
		if ("time_action_create_channel_new_by_manual".equals(action))
		{
			LogUtils.d(ConfigureDeviceByManualSwitch.getTag(),
					(new StringBuilder("receive create channel timeout : "))
							.append(action).toString());
			// The step is set first so the configurer is on CHANNEL_IS_CREATE when retryStep is
			// called.
			ConfigureDeviceByManualSwitch.setStep(configurer,
					ConfigureDeviceByManualSwitchStep.CHANNEL_IS_CREATE);
			ConfigureDeviceByManualSwitch.retryStep(configurer, new MSmartError(4301));
		}
	}
}
