/*
 * Broadcast receiver that dispatches three alarm actions for the configuration manager by their
 * intent action strings. The channel-creation timeout aborts with 4078 at step CHANNEL_IS_CREATE.
 * The query action calls the manager's getResponseFromServer. The query-cancel action stops the
 * repeating query alarm and empties the random code, which ends DeviceInfoResponseHandler's
 * rescheduling on failure. Any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceStep;

public final class TimeoutActionReceiver extends BroadcastReceiver {
    final ConfigureSoftApDeviceManager manager;

    public TimeoutActionReceiver(ConfigureSoftApDeviceManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Comparing constant first means a null action throws nothing and matches no branch.
        if ("time_action_create_channel_new".equals(action)) {
            LogUtils.d("ConfigureSoftApDeviceManager", new StringBuilder("receive create channel timeout : ").append(action).toString());
            ConfigureSoftApDeviceManager.setStep(this.manager, ConfigureSoftApDeviceStep.CHANNEL_IS_CREATE);
            ConfigureSoftApDeviceManager.abortConfigure(this.manager, new MSmartError(4078));
        } else if ("time_action_query_randomcode".equals(action)) {
            LogUtils.d("ConfigureSoftApDeviceManager", new StringBuilder("receive query randomcode : ").append(action).toString());
            this.manager.getResponseFromServer();
        } else if ("time_action_query_randomcode_cancel".equals(action)) {
            LogUtils.d("ConfigureSoftApDeviceManager", new StringBuilder("receive query randomcode timeout : ").append(action).toString());
            // Stopping the alarm is not enough by itself, because a later failure reply would set
            // the alarm again while the code is non-empty, so the code is cleared as well.
            ConfigureSoftApDeviceManager.stopAlarm(this.manager, "time_action_query_randomcode");
            ConfigureSoftApDeviceManager.setRandomCode(this.manager, "");
        }
    }
}
