/*
 * Handles the result of joining the device's own access point in the new-device flow: success
 * moves the manager on to GET_BASE_INFORMATION, and failure ends the flow.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class ConnectMideaApCallback implements RequestCallback {
    final AddNewDeviceManager manager;

    public ConnectMideaApCallback(AddNewDeviceManager manager) {
        this.manager = manager;
    }

    /**
     * The result is expected to be a Bundle whose "ssid" is only logged. Progress is reported
     * first, then the step is advanced and runSteps continues the flow.
     */
    public final void onComplete(Object data) {
        Bundle bundle = (Bundle) data;
        LogUtils.d("AddNewDeviceManager", new StringBuilder("connect acme ap success : ").append(bundle.getString("ssid")).toString());
        AddNewDeviceManager.reportProgressOf(this.manager);
        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.GET_BASE_INFORMATION);
        AddNewDeviceManager.runSteps(this.manager);
    }

    /**
     * No retry here: the error goes straight to failAndResetOf.
     */
    public final void onError(MSmartError error) {
        LogUtils.e("AddNewDeviceManager", new StringBuilder("connect acme ap failed :").append(error.toString()).toString());
        AddNewDeviceManager.failAndResetOf(this.manager, error);
    }
}
