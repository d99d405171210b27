/*
 * Handles the reply to the A0 information request in voice configuration. A reply whose body is an
 * information response supplies the configure device's subtype and protocol version, and the
 * manager then moves to CHANNEL_IS_CREATE and starts it. Error 4032 is taken as a device that gave
 * no answer: both values default to zero and the flow still continues. Any other error, or a body
 * of the wrong type, fails the GET_AO_INFORMATION step.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureVoiceDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureVoiceDeviceStep;

/**
 * A0配置信息接收<br>
 */
public final class GetAoInformationCallback3 implements RequestCallback {
	final ConfigureVoiceDeviceManager manager;

	public GetAoInformationCallback3(ConfigureVoiceDeviceManager manager) {
		this.manager = manager;
	}

	public final void onComplete(Object i) {
		// The result must be a Bundle holding the message under Code.BUNDLE_KEY_DATA; any other
		// object throws ClassCastException here, before the try below.
		DataMessageAppliances messageAppliances = (DataMessageAppliances) ((Bundle) i)
				.getSerializable(Code.BUNDLE_KEY_DATA);
		LogUtils.d("ConfigureVoiceDeviceManager",
				"get a0 information success : response = "
						+ messageAppliances.toString());

		try {
			DataBodyDevGetInformationResponse dataBody = (DataBodyDevGetInformationResponse) messageAppliances.mDataBody;
			ConfigureVoiceDeviceManager.getConfigureDevice(manager).setSubType(
					dataBody.mDeviceSubType);
			ConfigureVoiceDeviceManager.getConfigureDevice(manager).setProtocolVersion(
					messageAppliances.mDeviceProtocol);

			ConfigureVoiceDeviceManager.setCurrentStep(manager,ConfigureVoiceDeviceStep.CHANNEL_IS_CREATE);
			ConfigureVoiceDeviceManager.startCurrentStep(manager);

		} catch (ClassCastException e) {
			LogUtils.e("ConfigureVoiceDeviceManager",
					"getA0Information failed : " + e.toString());
			// A body of the wrong type is reported as 4032 against GET_AO_INFORMATION, whereas the
			// same code arriving through onError lets the flow continue with default values.
			ConfigureVoiceDeviceManager.setCurrentStep(manager,ConfigureVoiceDeviceStep.GET_AO_INFORMATION);
			ConfigureVoiceDeviceManager.failAtCurrentStep(manager,
					new MSmartError(4032));
		}
	}

	@Override
	public final void onError(MSmartError error) {
		LogUtils.e("ConfigureVoiceDeviceManager",
				"get a0 information failed : " + error.toString());
		if (error.getErrorCode() == 4032) {
			LogUtils.w("ConfigureVoiceDeviceManager",
					"a0 has no response,set value by default(0)");
			ConfigureVoiceDeviceManager.getConfigureDevice(manager).setSubType((short) 0);
			ConfigureVoiceDeviceManager.getConfigureDevice(manager).setProtocolVersion(
					(byte) 0);
			ConfigureVoiceDeviceManager.setCurrentStep(manager,ConfigureVoiceDeviceStep.CHANNEL_IS_CREATE);
			ConfigureVoiceDeviceManager.startCurrentStep(manager);

		} else {
			ConfigureVoiceDeviceManager.setCurrentStep(manager,ConfigureVoiceDeviceStep.GET_AO_INFORMATION);
			ConfigureVoiceDeviceManager.failAtCurrentStep(manager,error);
		}
	}
}
