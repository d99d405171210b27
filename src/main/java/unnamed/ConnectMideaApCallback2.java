/*
 * Result callback for a network connection attempt whose result bundle carries an SSID. On success
 * it reports progress, moves the manager to GET_BASE_INFORMATION and runs that step at once. On
 * error it logs the error and hands it to abortConfigure.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceStep;

public final class ConnectMideaApCallback2 implements RequestCallback {
    final ConfigureSoftApDeviceManager manager;

    public ConnectMideaApCallback2(ConfigureSoftApDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(Object obj) {
        // The result must be a Bundle, or a ClassCastException is thrown here before the step
        // advances. The SSID is read only for the log line.
        Bundle bundle = (Bundle) obj;
        LogUtils.d("ConfigureSoftApDeviceManager", new StringBuilder("connect midea ap success : ").append(bundle.getString("ssid")).toString());
        // Progress is reported, then the step is set and run, in the same order that every
        // callback here uses when it advances the flow.
        ConfigureSoftApDeviceManager.notifyProgress(this.manager);
        ConfigureSoftApDeviceManager.setStep(this.manager, ConfigureSoftApDeviceStep.GET_BASE_INFORMATION);
        ConfigureSoftApDeviceManager.runCurrentStep(this.manager);
    }

    /**
     * Errors are routed to abortConfigure, which decides what happens next. This callback leaves the
     * step unchanged.
     */
    @Override
    public final void onError(MSmartError msErr) {
        LogUtils.e("ConfigureSoftApDeviceManager", new StringBuilder("connect midea ap failed :").append(msErr.toString()).toString());
        ConfigureSoftApDeviceManager.abortConfigure(this.manager, msErr);
    }
}
