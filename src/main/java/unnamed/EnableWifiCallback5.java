/*
 * Handles the result of the enable-Wi-Fi step when adding a new device. Success completes the
 * step, moves the manager on to FIND_ROUTER_AP and has runStep start it at once. Failure goes to
 * the manager's reconnectAfterFailure handling with the error.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.user.configure.AddNewUserDeviceManager;

public final class EnableWifiCallback5 implements RequestCallback {
    final AddNewUserDeviceManager manager;

    public EnableWifiCallback5(AddNewUserDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(Object result) {
        LogUtils.d("AddNewUserDeviceManager", "enable wifi success");
        // completeStep is called before the step has been changed to FIND_ROUTER_AP.
        AddNewUserDeviceManager.completeStep(this.manager);
        AddNewUserDeviceManager.setStep(this.manager, AddNewDeviceStep.FIND_ROUTER_AP);
        AddNewUserDeviceManager.runStep(this.manager);
    }

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("AddNewUserDeviceManager", "enable wifi failed :" + error.toString());
        AddNewUserDeviceManager.reconnectAfterFailure(this.manager, error);
    }
}
