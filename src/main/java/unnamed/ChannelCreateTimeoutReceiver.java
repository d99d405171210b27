/*
 * Broadcast receiver that turns a channel-creation timeout broadcast into a retry of the
 * configured-device flow held by the manager.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.AddConfiguredDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.AddConfiguredDeviceStep;

public final class ChannelCreateTimeoutReceiver extends BroadcastReceiver {
    final AddConfiguredDeviceManager manager;

    public ChannelCreateTimeoutReceiver(AddConfiguredDeviceManager manager) {
        this.manager = manager;
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored, and calling equals on the literal means a null action
        // cannot throw here.
        if ("time_action_create_channel_configured".equals(action)) {
            LogUtils.d("AddConfiguredManager", new StringBuilder("receive create channel timeout : ").append(action).toString());
            // The step is set to CHANNEL_IS_CREATE before retryConfigure is called with error
            // 4079, the same reset-then-retry order the other configured-device handlers use.
            AddConfiguredDeviceManager.setStep(this.manager, AddConfiguredDeviceStep.CHANNEL_IS_CREATE);
            AddConfiguredDeviceManager.retryConfigure(this.manager, new MSmartError(4079));
        }
    }
}
