/*
 * Handles the result of enabling Wi-Fi in the AddMSCDeviceManager flow. Success moves the flow to
 * CONNECT_ROUTER_AP and runs it. An error is logged and passed to the manager's failure report.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceStep;

public final class EnableWifiCallback4 implements RequestCallback {
    /**
     * This manager's step and state machine are advanced from here.
     */
    final AddMSCDeviceManager addManager;

    public EnableWifiCallback4(AddMSCDeviceManager paramAddMSCDeviceManager) {
        this.addManager = paramAddMSCDeviceManager;
    }

    @Override
    public void onComplete(Object result) {
        // The result object is not read. Only the fact that the request completed matters.
        LogUtils.d("AddMSCDeviceManager", "enable wifi success");
        // The step is set first so callRunStateMachine runs CONNECT_ROUTER_AP.
        AddMSCDeviceManager.setStep(this.addManager, AddMSCDeviceStep.CONNECT_ROUTER_AP);
        AddMSCDeviceManager.callRunStateMachine(this.addManager);
    }

    @Override
    public void onError(MSmartError error) {
        LogUtils.e("AddMSCDeviceManager",
                "enable wifi failed :" + error.toString());
        // Failure goes to callReportFailure, not callRetryOrFail, and the current step is left as it
        // was.
        AddMSCDeviceManager.callReportFailure(this.addManager, error);
    }
}
