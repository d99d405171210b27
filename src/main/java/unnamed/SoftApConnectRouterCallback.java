/*
 * Handles the result of connecting to the router's access point in the SoftAP flow. On success it
 * logs the ssid from the bundle, reports progress, sets FIND_DEVICE_IN_ROUTER and runs the state
 * machine. On error it returns to CONNECT_ROUTER_AP and leaves the retry-or-fail decision to the
 * manager.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceStep;

public final class SoftApConnectRouterCallback implements RequestCallback
{

    final ConfigureSoftApDeviceManager manager;

    public SoftApConnectRouterCallback(ConfigureSoftApDeviceManager paramConfigureSoftAPDeviceManager)
    {
        this.manager = paramConfigureSoftAPDeviceManager;
    }

    @Override
    public final void onComplete(Object obj)
    {
        String str = ((Bundle)obj).getString("ssid");
        LogUtils.d("ConfigureSoftApDeviceManager", "connect router ap success : " + str);
        ConfigureSoftApDeviceManager.notifyProgress(manager);
        ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.FIND_DEVICE_IN_ROUTER);
        ConfigureSoftApDeviceManager.runStateMachine(manager);
    }

    @Override
    public final void onError(MSmartError meshError)
    {
        LogUtils.e("ConfigureSoftApDeviceManager", "connect router ap failed :" + meshError.toString());
        // The step is reset before retryOrFail so the manager is on CONNECT_ROUTER_AP when it
        // decides whether to retry.
        ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.CONNECT_ROUTER_AP);
        ConfigureSoftApDeviceManager.retryOrFail(manager, meshError);
    }
}
