/*
 * Handles the result of joining the router's access point in the new-device flow. On success the
 * manager advances to FIND_DEVICE_IN_ROUTER and resumes with runSteps; on failure failAndResetOf
 * ends the flow.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class ConnectRouterApCallback implements RequestCallback {
    final AddNewDeviceManager manager;

    public ConnectRouterApCallback(AddNewDeviceManager manager) {
        this.manager = manager;
    }

    /**
     * The Bundle's "ssid" serves only the log line. setStep comes before runSteps so that the run
     * picks up FIND_DEVICE_IN_ROUTER rather than the step just finished.
     */
    public final void onComplete(Object data) {
        Bundle bundle = (Bundle) data;
        LogUtils.d("AddNewDeviceManager", new StringBuilder("connect router ap success : ").append(bundle.getString("ssid")).toString());
        AddNewDeviceManager.reportProgressOf(this.manager);
        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.FIND_DEVICE_IN_ROUTER);
        AddNewDeviceManager.runSteps(this.manager);
    }

    public final void onError(MSmartError error) {
        LogUtils.e("AddNewDeviceManager", new StringBuilder("connect router ap failed :").append(error.toString()).toString());
        // A failed router AP connection ends the flow through failAndResetOf and is not retried.
        AddNewDeviceManager.failAndResetOf(this.manager, error);
    }
}
