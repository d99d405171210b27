/*
 * Callback for joining the device's own access point during soft-AP setup. On success it reports
 * progress, sets GET_BASE_INFORMATION as the step and runs the state machine again; on failure it
 * only logs and passes the error to retryOrFail.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceStep;

/**
 * 连上设备ap
 */

 public final class ConnectMideaApCallback3 implements RequestCallback {
    public ConnectMideaApCallback3(ConfigureSoftApDeviceManager manager) {
        super();
        this.softApManager = manager;
    }

    @Override
    public final void onComplete(Object result) {
        // The result is expected to be a Bundle holding the joined SSID under "ssid"; a result of
        // any other type throws ClassCastException on this cast.
        Bundle bundle = (Bundle)result;
        LogUtils.d("ConfigureSoftApDeviceManager", "connect acme ap success : " + bundle.getString("ssid"));
        ConfigureSoftApDeviceManager.notifyProgress(this.softApManager);
        ConfigureSoftApDeviceManager.setStep(this.softApManager, ConfigureSoftApDeviceStep.GET_BASE_INFORMATION);
        ConfigureSoftApDeviceManager.runStateMachine(this.softApManager);
    }

    @Override
    public final void onError(MSmartError error) {
        // As with enabling Wi-Fi, errors go to retryOrFail without setting a step, so the current step is retried.
        LogUtils.e("ConfigureSoftApDeviceManager", "connect acme ap failed :" + error.toString());
        ConfigureSoftApDeviceManager.retryOrFail(this.softApManager, error);
    }

    final ConfigureSoftApDeviceManager softApManager;
}
