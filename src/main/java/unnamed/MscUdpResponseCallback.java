/*
 * Processes the periodic results of the UDP broadcast search for the device being added in the MSC
 * flow. Each call carries a Bundle with the devices found and the remaining broadcast count. While
 * broadcasts remain, a matching device is stored on the manager and the listener is removed from
 * BroadcastManager. The flow then either moves to WRITE_DEVICE_ID or, when the device has a
 * nonzero identification timeout, reports configure success. When no broadcasts remain, or the
 * request errors, the GET_UDP_RESPONSE step fails.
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
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceStep;

import java.util.ArrayList;

/**
 * 接受UDP数据包并作处理<br>
 */
public final class MscUdpResponseCallback implements RequestCallback {
	final AddMSCDeviceManager manager;

	public MscUdpResponseCallback(AddMSCDeviceManager manager) {
		this.manager = manager;
	}

	public final void onComplete(Object response) {
		Bundle bundle = (Bundle) response;
		ArrayList<DataDevice> devices = (ArrayList<DataDevice>) bundle
				.getSerializable("result_list");
		// 剩余广播时间>0
		if (bundle.getInt("remainTimes") > 0) {
			// An empty list while broadcasts remain does nothing, so the search goes on until the
			// next result arrives.
			if (devices.size() > 0) {
				// With no SSID, or one ending in the literal "xxxx", devices are matched by random
				// code; otherwise the first device in the list is taken as it is.
				if (TextUtils.isEmpty(AddMSCDeviceManager.getSsid(this.manager))
						|| AddMSCDeviceManager.getSsid(this.manager).endsWith(
								"xxxx")) {
					for (int i = 0; i < devices.size(); i++) {
						DataDevice tempDevice = devices.get(i);// 获得每一个设备

						// A manager device type of 0 accepts every type; any other value skips
						// devices whose type differs.
						if (AddMSCDeviceManager.getDeviceType(this.manager) != 0
								&& AddMSCDeviceManager.getDeviceType(this.manager) != tempDevice
										.getType(
										)) {
							continue;
						}
						// 获得设备响应报文的randomCode字段
						String randomCode = tempDevice.getRandomCode();
						LogUtils.d("AddMSCDeviceManager",
								"get UDP response!" + "randomCode:" + randomCode);

						// Codes that are empty or made only of '0' characters are skipped, so a
						// blank reply can never match.
						if (!TextUtils.isEmpty(randomCode)
								&& !TextUtils
										.isEmpty(randomCode.replaceAll("0", ""))) {
							// Only the first two bytes of the manager's random code are copied
							// into a zeroed 16-byte array, so the expected string encodes those
							// two bytes followed by fourteen zero bytes.
							byte[] tempcode = new byte[16];
							System.arraycopy(
									AddMSCDeviceManager.getRandomCode(this.manager), 0, tempcode,
									0, 2);
							String code = Util.bytesToHexString(tempcode);

							if (randomCode.equals(code)) {
								AddMSCDeviceManager.setDevice(this.manager,
										tempDevice);
								AddMSCDeviceManager.getDevice(this.manager)
										.setRandomCode(randomCode);
								BroadcastManager.getInstance()
										.unregisterListener(
												AddMSCDeviceManager.getUdpResponseCallback(this.manager));
								LogUtils.d(
										"AddMSCDeviceManager",
										"get UDP response success!"
												+ "randomCode "
												+ AddMSCDeviceManager.getDevice(this.manager));
								if (AddMSCDeviceManager.getDevice(this.manager)
										.getIdentificationTimeOut() == 0) {
									AddMSCDeviceManager
											.setStep(this.manager,
													AddMSCDeviceStep.WRITE_DEVICE_ID);
									AddMSCDeviceManager.callRunStateMachine(this.manager);
								} else {
									LogUtils.d("AddMSCDeviceManager",
											"need identification");
									AddMSCDeviceManager.callConfigureSuccess(this.manager);
								}
								// Stopping at the first match means any later devices in the same
								// list are ignored.
								break;
							}
						}
					}

				} else {
					AddMSCDeviceManager.setDevice(this.manager,devices.get(0));
					BroadcastManager.getInstance()
							.unregisterListener(AddMSCDeviceManager.getUdpResponseCallback(this.manager));
					LogUtils.d("AddMSCDeviceManager",
							"get UDP response success!");
					if (AddMSCDeviceManager.getDevice(this.manager)
							.getIdentificationTimeOut() == 0) {
						AddMSCDeviceManager.setStep(this.manager,AddMSCDeviceStep.WRITE_DEVICE_ID);
						AddMSCDeviceManager.callRunStateMachine(this.manager);
					} else {
						LogUtils.d("AddMSCDeviceManager",
								"need identification");
						AddMSCDeviceManager.callConfigureSuccess(this.manager);
					}
				}

			}

		} else { // 剩余广播时间=0
			LogUtils.d("AddMSCDeviceManager",
					"get UDP response timeout!");
			AddMSCDeviceManager.setStep(this.manager,AddMSCDeviceStep.GET_UDP_RESPONSE);
			AddMSCDeviceManager.callReportFailure(this.manager,
					new MSmartError(4069));
		}
	}

	public final void onError(MSmartError error) {

		BroadcastManager.getInstance().unregisterListener(AddMSCDeviceManager.getUdpResponseCallback(this.manager));
		LogUtils.d(
				"AddMSCDeviceManager",
				"get UDP response errror!  errorMsg= " + error.getErrorMsg()
						+ ",errorCode =" + error.getErrorCode());
		AddMSCDeviceManager.setStep(this.manager,AddMSCDeviceStep.GET_UDP_RESPONSE);
		AddMSCDeviceManager.callReportFailure(this.manager,error);
	}

}
