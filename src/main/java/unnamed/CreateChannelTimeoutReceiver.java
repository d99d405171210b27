/*
 * Handles the timer broadcast that ends the wait for a device connection in voice configuration: a
 * matching action logs, marks CHANNEL_IS_CREATE as the current step and fails it with error 4081,
 * and any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureVoiceDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureVoiceDeviceStep;

/** 创建设备连接超时广播接收 */
public final class CreateChannelTimeoutReceiver extends BroadcastReceiver {

	final ConfigureVoiceDeviceManager manager;

	public CreateChannelTimeoutReceiver(ConfigureVoiceDeviceManager manager) {
		this.manager = manager;
	}

	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// Comparing the literal against the action means a null action simply fails the test
		// instead of throwing.
		if ("time_action_create_channel_msc".equals(action)) {
			LogUtils.d("ConfigureVoiceDeviceManager",
					"receive create channel timeout : " + action);
			ConfigureVoiceDeviceManager.setCurrentStep(this.manager,ConfigureVoiceDeviceStep.CHANNEL_IS_CREATE);
			ConfigureVoiceDeviceManager.failAtCurrentStep(this.manager,
					new MSmartError(4081));
		}

	}
}
