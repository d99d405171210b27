/*
 * Receives timer broadcasts during device identification and acts on two actions. A
 * channel-creation timeout retries the current step as CHANNEL_IS_CREATE with error 4080. An
 * identification timeout fails identification with 4071, but only if the device has not yet
 * responded. Any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyStep;

public final class IdentifyTimeoutReceiver extends BroadcastReceiver {
    final IdentifyManager identifyManager;

    public IdentifyTimeoutReceiver(IdentifyManager identifyManager) {
        this.identifyManager = identifyManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the action string selects the branch; no extras in the intent are read.
        String action = intent.getAction();

        if ("time_action_create_channel_identify".equals(action)) {
            //创建通道超时
            LogUtils.d(IdentifyManager.getLogTag(), "receive create channel timeout : " + action);
            // The step is set before retryCurrentStep, so that call runs with CHANNEL_IS_CREATE as the
            // current step.
            IdentifyManager.setStep(identifyManager, IdentifyStep.CHANNEL_IS_CREATE);
            IdentifyManager.retryCurrentStep(identifyManager, new MSmartError(4080));
        } else if ("time_action_device_identification".equals(action)) {
            //识别超时
            LogUtils.d(IdentifyManager.getLogTag(), "device identification timer end : " + action);
            // This check keeps a timer that fires after a device reply from failing an
            // identification that has already been answered.
            if (!IdentifyManager.isDeviceResponded(identifyManager)) {
                //还没有接收到正确识别的通知
                LogUtils.e(IdentifyManager.getLogTag(), "device identification timeout");
                IdentifyManager.failIdentify(identifyManager, new MSmartError(4071));
            }
        }
    }
}
