/*
 * Callback for the enable-Wi-Fi request. Success reports progress, moves the manager to
 * FIND_ROUTER_AP and runs that step at once. An error is logged and passed to abortConfigure.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceStep;

public final class EnableWifiCallback2 implements RequestCallback {
    final ConfigureSoftApDeviceManager manager;

    public EnableWifiCallback2(ConfigureSoftApDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(Object obj) {
        // The result object is not read, so completion alone advances the flow, and nothing is
        // stored on the device first.
        LogUtils.d("ConfigureSoftApDeviceManager", "enable wifi success");
        ConfigureSoftApDeviceManager.notifyProgress(this.manager);
        ConfigureSoftApDeviceManager.setStep(this.manager, ConfigureSoftApDeviceStep.FIND_ROUTER_AP);
        ConfigureSoftApDeviceManager.runCurrentStep(this.manager);
    }

    /**
     * Errors go straight to abortConfigure. No step is recorded here.
     */
    @Override
    public final void onError(MSmartError msErr) {
        LogUtils.e("ConfigureSoftApDeviceManager", new StringBuilder("enable wifi failed :").append(msErr.toString()).toString());
        ConfigureSoftApDeviceManager.abortConfigure(this.manager, msErr);
    }
}
