/*
 * Handles the device's reply to the request to switch from access-point to station mode during
 * manual-switch configuration. onComplete unpacks the DataMessageAppliances from the bundle and
 * checks the mode in its body. Mode 2 resets the TCP manager and sends the configurer to
 * FIND_DEVICE_IN_ROUTER, and any other mode fails the configuration with 4037. onError always puts
 * the configurer back on SWIFT_AP_TO_STA and retries.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureDeviceByManualSwitch;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureDeviceByManualSwitchStep;

public final class ManualSwitchApToStaCallback implements RequestCallback
{

	final ConfigureDeviceByManualSwitch configurer;

	public ManualSwitchApToStaCallback(
			ConfigureDeviceByManualSwitch conefigurer)
	{
		this.configurer = conefigurer;
	}

	@Override
	public final void onComplete(Object bundle)
	{
		// The reply is read from the Bundle under Code.BUNDLE_KEY_DATA, and its body is cast to
		// the switch-mode response type below.
		DataMessageAppliances dataMessageAppliances = (DataMessageAppliances) ((Bundle) bundle)
				.getSerializable(Code.BUNDLE_KEY_DATA);
		LogUtils.d(ConfigureDeviceByManualSwitch.getTag(),
				(new StringBuilder("swift ap to sta success : response = "))
						.append(dataMessageAppliances.toString()).toString());
		DataBodyNetSwitchWifiModeResponse body = (DataBodyNetSwitchWifiModeResponse) dataMessageAppliances.mDataBody;
		// Only mode 2 counts as success; for example, a reply with mode 1 is logged and fails with
		// 4037 without a retry.
		if (body.mode == 2)
		{
			TcpManager.getInstance().reset(null);
			ConfigureDeviceByManualSwitch.setStep(configurer,
					ConfigureDeviceByManualSwitchStep.FIND_DEVICE_IN_ROUTER);
			// A successful switch still goes through notifyResumeError with 4303 rather than running
			// the next step directly.
			ConfigureDeviceByManualSwitch.notifyResumeError(configurer, new MSmartError(
					4303));
		} else
		{
			LogUtils.e(ConfigureDeviceByManualSwitch.getTag(),
					(new StringBuilder("swift ap to sta failed : mode = "))
							.append(body.mode).toString());
			ConfigureDeviceByManualSwitch.failConfigure(configurer, new MSmartError(
					4037));
		}
	}

	@Override
	public final void onError(MSmartError error)
	{
		LogUtils.e(ConfigureDeviceByManualSwitch.getTag(), "swift ap to sta failed");
		// Code 4032 is retried under 4037, the same code a wrong-mode reply fails with; any other
		// error is retried unchanged.
		if (error.getErrorCode() == 4032)
		{
			ConfigureDeviceByManualSwitch.setStep(configurer,
					ConfigureDeviceByManualSwitchStep.SWIFT_AP_TO_STA);
			ConfigureDeviceByManualSwitch.retryStep(configurer, new MSmartError(4037));
		} else
		{
			ConfigureDeviceByManualSwitch.setStep(configurer,
					ConfigureDeviceByManualSwitchStep.SWIFT_AP_TO_STA);
			ConfigureDeviceByManualSwitch.retryStep(configurer, error);
		}
	}
}
