/*
 * Handles the scan for the router's access point in the new-device flow. On success it keeps the
 * AP's capabilities on the manager, reports progress and moves to CONNECT_MIDEA_AP through
 * runSteps. On error failAndResetOf ends the flow without a retry.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class FindRouterApCallback implements RequestCallback {
    final AddNewDeviceManager manager;

    public FindRouterApCallback(AddNewDeviceManager manager) {
        this.manager = manager;
    }

    /**
     * The AP's "capabilities" string is stored with setRouterScanResult before CONNECT_MIDEA_AP runs, so
     * that step has it available.
     */
    public final void onComplete(Object result) {
        // The result Bundle supplies "ssid", used only in the log, and "capabilities", which is
        // stored on the manager.
        Bundle bundle = (Bundle) result;
        LogUtils.d("AddNewDeviceManager", new StringBuilder("connect router ap success : ssid = ").append(bundle.getString("ssid")).append(", capabilities = ").append(bundle.getString("capabilities")).toString());
        AddNewDeviceManager.setRouterScanResult(this.manager, bundle.getString("capabilities"));
        AddNewDeviceManager.reportProgressOf(this.manager);
        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.CONNECT_MIDEA_AP);
        AddNewDeviceManager.runSteps(this.manager);
    }

    /**
     * Unlike the router and base-information searches, a failure here is not retried.
     */
    public final void onError(MSmartError error) {
        LogUtils.e("AddNewDeviceManager", new StringBuilder("connect acme ap failed :").append(error.toString()).toString());
        AddNewDeviceManager.failAndResetOf(this.manager, error);
    }
}
