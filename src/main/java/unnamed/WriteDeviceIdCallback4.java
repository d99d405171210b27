/*
 * Handles the reply to writing the device ID during voice configuration. On success the ID carried
 * in the reply message is stored on the configure device, progress is reported, and the manager
 * moves on to GET_AO_INFORMATION and starts it. On failure the step is set to GET_UDP_RESPONSE and
 * failed with 4034, so the original error appears only in the log.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureVoiceDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureVoiceDeviceStep;

public final class WriteDeviceIdCallback4 implements RequestCallback {
	final ConfigureVoiceDeviceManager manager;

	public WriteDeviceIdCallback4(ConfigureVoiceDeviceManager manager) {
		this.manager = manager;
	}

	public final void onComplete(Object i) {
		// The result must be a Bundle with the message under Code.BUNDLE_KEY_DATA; any other
		// object throws ClassCastException here.
		DataMessageAppliances messageAppliances = (DataMessageAppliances) ((Bundle) i)
				.getSerializable(Code.BUNDLE_KEY_DATA);
		LogUtils.d("ConfigureVoiceDeviceManager",
				"write deviceID success : deviceID="
						+ messageAppliances.mDeviceID + "\n" + "response = "
						+ messageAppliances.toString());
		ConfigureVoiceDeviceManager.getConfigureDevice(manager)
				.setDeviceId(messageAppliances.mDeviceID);
		ConfigureVoiceDeviceManager.notifyProgress(manager);
		ConfigureVoiceDeviceManager.setCurrentStep(manager,ConfigureVoiceDeviceStep.GET_AO_INFORMATION);
		ConfigureVoiceDeviceManager.startCurrentStep(manager);

	}

	@Override
	public final void onError(MSmartError error) {
		LogUtils.e("ConfigureVoiceDeviceManager", "write deviceId failed : "
				+ error.toString());
		
		ConfigureVoiceDeviceManager.setCurrentStep(manager,ConfigureVoiceDeviceStep.GET_UDP_RESPONSE);
		ConfigureVoiceDeviceManager.failAtCurrentStep(manager,
				new MSmartError(4034));
	}

}
