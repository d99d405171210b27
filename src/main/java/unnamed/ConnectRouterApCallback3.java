/*
 * Handles the outcome of the connect-router-AP step of adding a new device. Success marks the step
 * done, selects FIND_DEVICE_IN_ROUTER and starts it. Failure hands the error to the manager's
 * reconnectAfterFailure path.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.user.configure.AddNewUserDeviceManager;

public final class ConnectRouterApCallback3 implements RequestCallback {
    final AddNewUserDeviceManager manager;

    public ConnectRouterApCallback3(AddNewUserDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(Object result) {
        Bundle bundle = (Bundle)result;
        LogUtils.d("AddNewUserDeviceManager", "connect router ap success : " + bundle.getString("ssid"));
        // completeStep is called before setStep replaces the current step. runStep then starts the
        // step that was just set.
        AddNewUserDeviceManager.completeStep(this.manager);
        AddNewUserDeviceManager.setStep(this.manager, AddNewDeviceStep.FIND_DEVICE_IN_ROUTER);
        AddNewUserDeviceManager.runStep(this.manager);
    }

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("AddNewUserDeviceManager", "connect router ap failed :" + error.toString());
        // No step is set here; the manager's reconnect path decides what follows the error.
        AddNewUserDeviceManager.reconnectAfterFailure(this.manager, error);
    }
}
