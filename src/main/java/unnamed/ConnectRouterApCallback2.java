/*
 * Reacts to the outcome of joining the router access point during soft-AP configuration. Success
 * advances the ConfigureSoftApDeviceManager to FIND_DEVICE_IN_ROUTER and runs it, while failure
 * ends the configuration through abortConfigure.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceStep;

public final class ConnectRouterApCallback2 implements RequestCallback {
	final ConfigureSoftApDeviceManager manager;
	
	public ConnectRouterApCallback2(ConfigureSoftApDeviceManager configuresoftapdevicemanager)
	{
		super();
		manager = configuresoftapdevicemanager;
	}

    @Override
    public final void onComplete(Object result) {
    	
        Bundle bundle;
        // The result must be a Bundle. Its "ssid" entry is used only in the log line.
        bundle = (Bundle)result;
        LogUtils.d("ConfigureSoftApDeviceManager", (new StringBuilder()).append("connect router ap success : ").append(bundle.getString("ssid")).toString());
        // Progress is reported before the step changes. The new step is set just before
        // runCurrentStep, so that call runs FIND_DEVICE_IN_ROUTER.
        ConfigureSoftApDeviceManager.notifyProgress(manager);
        ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.FIND_DEVICE_IN_ROUTER);
        ConfigureSoftApDeviceManager.runCurrentStep(manager);
    }

	@Override
	public final void onError(MSmartError err) {
        LogUtils.e("ConfigureSoftApDeviceManager", (new StringBuilder()).append("connect router ap failed :").append(err.toString()).toString());
        // A failure here is never retried. The error goes straight to abortConfigure.
        ConfigureSoftApDeviceManager.abortConfigure(manager, err);
	}

}
