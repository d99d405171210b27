/*
 * Processes the periodic results of the UDP broadcast search during voice configuration. Each
 * Bundle holds the devices found and the remaining broadcast count. While broadcasts remain, the
 * device is picked by random code when the manager has no device SSID, or taken from the head of
 * the list otherwise. The chosen device is stored as the configure device, the listener is removed
 * and progress is reported. A timeout or a request error fails the GET_UDP_RESPONSE step.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureVoiceDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureVoiceDeviceStep;

import java.util.ArrayList;

/**
 * 接受UDP数据包并作处理<br>
 */
public final class VoiceUdpResponseCallback implements RequestCallback {
	final ConfigureVoiceDeviceManager manager;

	public VoiceUdpResponseCallback(ConfigureVoiceDeviceManager manager) {
		this.manager = manager;
	}

	public final void onComplete(Object response) {
		Bundle bundle = (Bundle) response;
		ArrayList<DataDevice> devices = (ArrayList<DataDevice>) bundle
				.getSerializable("result_list");
		// 剩余广播时间>0
		if (bundle.getInt("remainTimes") > 0) {
			// An empty list while broadcasts remain changes nothing and waits for the next result.
			if (devices.size() > 0) {
				// Unlike the MSC search, there is no device type filter here and no special SSID
				// suffix.
				if (TextUtils.isEmpty(ConfigureVoiceDeviceManager.getDeviceSsid(this.manager))) {
					for (int i = 0; i < devices.size(); i++) {
						DataDevice tempDevice = devices.get(i);// 获得每一个设备
	
						// 获得设备响应报文的randomCode字段
						String randomCode = tempDevice.getRandomCode();
						LogUtils.d(
								"ConfigureVoiceDeviceManager",
								"get UDP response!" + "randomCode:" + randomCode);
						
						// Blank codes, and codes made only of '0' characters, are skipped before
						// any comparison.
						if (!TextUtils.isEmpty(randomCode)
								&& !TextUtils
										.isEmpty(randomCode.replaceAll("0", ""))) {
							// The expected code is the hex string of a 16-byte array that holds
							// only the first two bytes of the manager's random code, with the
							// other fourteen bytes zero.
							byte[] tempcode = new byte[16];
							System.arraycopy(ConfigureVoiceDeviceManager.getRandomCodeBytes(this.manager), 0, tempcode, 0,
									2);
							String code = Util.bytesToHexString(tempcode);
	
							if (randomCode.equals(code)) {
								ConfigureVoiceDeviceManager.setConfigureDevice(this.manager,tempDevice);
								ConfigureVoiceDeviceManager.getConfigureDevice(this.manager).setRandomCode(randomCode);
								BroadcastManager.getInstance().unregisterListener(
										ConfigureVoiceDeviceManager.getBroadcastListener(this.manager));
								LogUtils.d(
										"ConfigureVoiceDeviceManager",
										"get UDP response success!"
												+ "randomCode " + ConfigureVoiceDeviceManager.getConfigureDevice(this.manager));
								ConfigureVoiceDeviceManager.notifyProgress(this.manager);
	
								// An identification timeout of zero moves the flow to
								// WRITE_DEVICE_ID; with any other value this callback only logs
								// and starts no further step.
								if (ConfigureVoiceDeviceManager.getConfigureDevice(this.manager)
										.getIdentificationTimeOut() == 0) {
									ConfigureVoiceDeviceManager.setCurrentStep(this.manager,
											ConfigureVoiceDeviceStep.WRITE_DEVICE_ID);
									ConfigureVoiceDeviceManager.startCurrentStep(this.manager);
								} else {
									LogUtils.d("ConfigureVoiceDeviceManager",
											"need identification");
								}
								break;
							}
						}
					}
	
				} else {
					// With a device SSID set, the first listed device is accepted without any
					// random code check.
					ConfigureVoiceDeviceManager.setConfigureDevice(this.manager,devices.get(0));
					BroadcastManager.getInstance().unregisterListener(
							ConfigureVoiceDeviceManager.getBroadcastListener(this.manager));
					LogUtils.d("ConfigureVoiceDeviceManager",
							"get UDP response success!");
					ConfigureVoiceDeviceManager.notifyProgress(this.manager);
	
					if (ConfigureVoiceDeviceManager.getConfigureDevice(this.manager)
							.getIdentificationTimeOut() == 0) {
						ConfigureVoiceDeviceManager.setCurrentStep(this.manager,
								ConfigureVoiceDeviceStep.WRITE_DEVICE_ID);
						ConfigureVoiceDeviceManager.startCurrentStep(this.manager);
					} else {
						LogUtils.d("ConfigureVoiceDeviceManager",
								"need identification");
					}
				}
	
			}
			// 剩余广播时间=0
		} else {
			LogUtils.d("ConfigureVoiceDeviceManager", "get UDP response timeout!");
			ConfigureVoiceDeviceManager.setCurrentStep(this.manager,
					ConfigureVoiceDeviceStep.GET_UDP_RESPONSE);
			ConfigureVoiceDeviceManager.failAtCurrentStep(this.manager,
					new MSmartError(4069));
		}
	}

	public final void onError(MSmartError error) {
		// The listener is removed first; the error is then recorded unchanged against
		// GET_UDP_RESPONSE.
		BroadcastManager.getInstance().unregisterListener(
				ConfigureVoiceDeviceManager.getBroadcastListener(this.manager));
		LogUtils.d("ConfigureVoiceDeviceManager",
				"get UDP response errror!  errorMsg= " + error.getErrorMsg()
						+ ",errorCode =" + error.getErrorCode());
		ConfigureVoiceDeviceManager.setCurrentStep(this.manager,ConfigureVoiceDeviceStep.GET_UDP_RESPONSE);
		ConfigureVoiceDeviceManager.failAtCurrentStep(this.manager,error);
	}

}
