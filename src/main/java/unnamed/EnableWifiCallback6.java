/*
 * Callback for turning Wi-Fi on at the start of soft-AP setup: success moves the flow on to
 * finding the router's access point, and a failure is logged and handed to retryOrFail unchanged.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceStep;

/**
 * 打开wifi
 */

public final class EnableWifiCallback6 implements RequestCallback {
    public EnableWifiCallback6(ConfigureSoftApDeviceManager softApManager) {
        super();
        this.softApManager = softApManager;
    }

    @Override
    public final void onComplete(Object result) {
        // Progress is reported, then FIND_ROUTER_AP is set as the current step before
        // runStateMachine is called.
        LogUtils.d("ConfigureSoftApDeviceManager", "enable wifi success");
        ConfigureSoftApDeviceManager.notifyProgress(softApManager);
        ConfigureSoftApDeviceManager.setStep(softApManager, ConfigureSoftApDeviceStep.FIND_ROUTER_AP);
        ConfigureSoftApDeviceManager.runStateMachine(softApManager);
    }

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("ConfigureSoftApDeviceManager", "enable wifi failed :" + error.toString());
        // No step is set before this call, so whichever step is current stays in place for the
        // retry decision.
        ConfigureSoftApDeviceManager.retryOrFail(softApManager, error);
    }

    final ConfigureSoftApDeviceManager softApManager;
}
