/*
 * A broadcast receiver that turns a channel-creation timeout into a failure of the
 * AddMSCDeviceManager flow. Only an intent whose action is "time_action_create_channel_msc" is
 * handled. Other actions do nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceStep;

public final class CreateChannelTimeoutReceiver2 extends BroadcastReceiver {
    /**
     * This manager gets the timeout failure. It is set once in the constructor.
     */
    final AddMSCDeviceManager addManager;

    public CreateChannelTimeoutReceiver2(AddMSCDeviceManager paramAddMSCDeviceManager) {
        this.addManager = paramAddMSCDeviceManager;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        String str = paramIntent.getAction();
        // The literal is on the left of equals, so a null action gives false instead of throwing.
        if ("time_action_create_channel_msc".equals(str)) {
            LogUtils.d("AddMSCDeviceManager",
                    "receive create channel timeout : " + str);
            AddMSCDeviceManager.setStep(this.addManager, AddMSCDeviceStep.CHANNEL_IS_CREATE);
            // The step is set so callRetryOrFail charges the timeout, code 4081, to
            // CHANNEL_IS_CREATE.
            AddMSCDeviceManager.callRetryOrFail(this.addManager, new MSmartError(4081));
        }
    }
}
