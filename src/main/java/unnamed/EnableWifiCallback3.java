/*
 * Receives the result of the request to turn Wi-Fi on during voice configuration. Success reports
 * progress, moves the manager to the VOICE_BROADCAST step and starts it at once. Failure is handed
 * unchanged to the manager's failure notification.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureVoiceDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureVoiceDeviceStep;

/**
 * 打开wifi接收<br>
 */
public final class EnableWifiCallback3 implements RequestCallback {
	final ConfigureVoiceDeviceManager manager;

	public EnableWifiCallback3(ConfigureVoiceDeviceManager manager) {
		this.manager = manager;
	}
	
	public final void onComplete(Object i) {
		LogUtils.d("ConfigureVoiceDeviceManager",
				"enable wifi success");
		ConfigureVoiceDeviceManager.notifyProgress(this.manager);
		ConfigureVoiceDeviceManager.setCurrentStep(this.manager,ConfigureVoiceDeviceStep.VOICE_BROADCAST);
		ConfigureVoiceDeviceManager.startCurrentStep(this.manager);
	}
	
	public final void onError(MSmartError error) {
		LogUtils.e("ConfigureVoiceDeviceManager", "enable wifi failed :"
				+ error.toString());
		// No step is set before notifying, unlike the paths that use failAtCurrentStep, so the
		// manager's current step stays as it was.
		ConfigureVoiceDeviceManager.notifyFailure(this.manager,error);
	}
}
