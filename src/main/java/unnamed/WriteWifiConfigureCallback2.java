/*
 * Handles the device's reply to the written Wi-Fi configuration in the soft AP flow. The reply
 * body carries a result code. A result of zero reports progress, moves the manager to
 * SWIFT_AP_TO_STA and runs it at once, while any other value aborts the configuration. Request
 * errors also end in abortConfigure.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceStep;

/**
 * 发送wifi配置写入结果接收<br>
 */
public final class WriteWifiConfigureCallback2 implements RequestCallback {
	final ConfigureSoftApDeviceManager manager;

	public WriteWifiConfigureCallback2(ConfigureSoftApDeviceManager manager) {
		this.manager = manager;
	}

	public final void onComplete(Object response) {
		// The response is cast to a Bundle and the message read from Code.BUNDLE_KEY_DATA with no
		// check, so another type throws ClassCastException.
		DataMessageAppliances messageAppliances = (DataMessageAppliances) ((Bundle) response)
				.getSerializable(Code.BUNDLE_KEY_DATA);
		LogUtils.d(
				"ConfigureSoftApDeviceManager",
				"write wifi configure success : response = "
						+ messageAppliances.toString());

		// The body is cast unchecked to a Wi-Fi configuration response; unlike the A0 information
		// callback, no ClassCastException is caught here.
		DataBodyNetConfigWifiResponse dataBody = (DataBodyNetConfigWifiResponse) messageAppliances.mDataBody;
		// Only an exact result of 0 counts as success; a result of 1, for example, takes the abort
		// branch.
		if(0==dataBody.result) {
			ConfigureSoftApDeviceManager.notifyProgress(this.manager);
			ConfigureSoftApDeviceManager.setStep(this.manager,ConfigureSoftApDeviceStep.SWIFT_AP_TO_STA);
			ConfigureSoftApDeviceManager.runCurrentStep( this.manager);
		}else{
			LogUtils.e(
					"ConfigureSoftApDeviceManager",
					"write wifi configure failed : result = "
							+ dataBody.result);
			// Any nonzero result is reported as 4036 through abortConfigure, with no step set, so
			// the device's own result code reaches only the log.
			ConfigureSoftApDeviceManager.abortConfigure(this.manager,
					new MSmartError(4036));
		}
	}

	public final void onError(MSmartError error) {
		LogUtils.e("ConfigureSoftApDeviceManager", "write wifi configure failed ："
				+ error.toString());
		// Error 4032 is reported as 4035, and every other error passes through unchanged. Both
		// branches set WRITE_WIFI_CONFIGURE first, so abortConfigure records the failure
		// against that step.
		if(error.getErrorCode()==4032) {
			ConfigureSoftApDeviceManager.setStep(this.manager,ConfigureSoftApDeviceStep.WRITE_WIFI_CONFIGURE);
			ConfigureSoftApDeviceManager.abortConfigure(this.manager,
					new MSmartError(4035));
		}else {
			ConfigureSoftApDeviceManager.setStep(this.manager,ConfigureSoftApDeviceStep.WRITE_WIFI_CONFIGURE);
			ConfigureSoftApDeviceManager.abortConfigure(this.manager,error);
		}
	}

}
