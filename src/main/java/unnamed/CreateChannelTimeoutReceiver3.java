/*
 * Turns the create-channel timeout broadcast into a failure of the MSC configuration run held by
 * the manager given at construction, with error 4081 reported at the CHANNEL_IS_CREATE step.
 * Intents with any other action are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceStep;

public final class CreateChannelTimeoutReceiver3 extends BroadcastReceiver {

    final ConfigureMSCDeviceManager manager;

    public CreateChannelTimeoutReceiver3(ConfigureMSCDeviceManager manager) {
        super();
        this.manager = manager;
    }

    @Override  // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("time_action_create_channel_msc".equals(action)) {
            LogUtils.d("ConfigureMSCDeviceManager", new StringBuilder("receive create channel timeout : ").append(action).toString());

            // The step is set first so that onStepFailure reports the failure against the channel
            // step.
            ConfigureMSCDeviceManager.setStep(this.manager, ConfigureMSCDeviceStep.CHANNEL_IS_CREATE);
            ConfigureMSCDeviceManager.onStepFailure(this.manager, new MSmartError(4081));
        }
    }
}
