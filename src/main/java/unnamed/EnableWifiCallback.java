/*
 * Receives the outcome of switching Wi-Fi on in the new-device flow: success moves the manager to
 * FIND_ROUTER_AP, and an error ends the flow.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class EnableWifiCallback implements RequestCallback {
    final AddNewDeviceManager manager;

    public EnableWifiCallback(AddNewDeviceManager manager) {
        this.manager = manager;
    }

    /**
     * The result data is not read; success alone reports progress, sets FIND_ROUTER_AP and calls
     * runSteps to continue.
     */
    public final void onComplete(Object data) {
        LogUtils.d("AddNewDeviceManager", "enable wifi success");
        AddNewDeviceManager.reportProgressOf(this.manager);
        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.FIND_ROUTER_AP);
        AddNewDeviceManager.runSteps(this.manager);
    }

    public final void onError(MSmartError error) {
        LogUtils.e("AddNewDeviceManager", new StringBuilder("enable wifi failed :").append(error.toString()).toString());
        // A wifi enable failure is final: failAndResetOf, no retry.
        AddNewDeviceManager.failAndResetOf(this.manager, error);
    }
}
