/*
 * Broadcast receiver that turns the new-device flow's channel-creation timeout into a retry of the
 * channel step on the manager.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class NewChannelTimeoutReceiver extends BroadcastReceiver {
    /**
     * The manager whose step and retry the timeout drives, fixed at construction.
     */
    final AddNewDeviceManager manager;

    public NewChannelTimeoutReceiver(AddNewDeviceManager manager) {
        this.manager = manager;
    }

    /**
     * Only "time_action_create_channel_new" is handled. The step is set to CHANNEL_IS_CREATE and
     * retryStepOf gets 4078, so a retry creates the channel again.
     */
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Comparing from the literal keeps a null action from throwing; any other action does
        // nothing.
        if ("time_action_create_channel_new".equals(action)) {
            LogUtils.d("AddNewDeviceManager", new StringBuilder("receive create channel timeout : ").append(action).toString());
            AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.CHANNEL_IS_CREATE);
            AddNewDeviceManager.retryStepOf(this.manager, new MSmartError(4078));
        }
    }
}
