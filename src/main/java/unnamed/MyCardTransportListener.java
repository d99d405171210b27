/*
 * Receives pass-through transport results as maps and routes them to the parent of the bound
 * MyCardFragment. Both callbacks ignore null maps and maps for other device ids. onFailure handles
 * codes 4032, 4106 and 1009, logged as a send timeout, by sending callData code 2 with empty data.
 * When a plugin listener is set, it also reports the error through JumpOtherPlugin. onSuccess
 * forwards frames starting with 0xAA to the parent as code 1 or code 2, depending on whether the
 * command is pending and the parent is visible, and then clears the command id.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.plugin.MyCardFragment;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;
import com.branoro.msmartsdk.openapi.plugin.MSmartJumpOtherPluginListener;

import java.util.Map;

/**
 * 透传数据监听器，把设备返回的数据回调给卡片页面
 */
public final class MyCardTransportListener implements MSmartTransportDataListener {
	final MSmartJumpOtherPluginListener pluginListener;
	final MyCardFragment fragment;

	public MyCardTransportListener(MyCardFragment fragment, MSmartJumpOtherPluginListener pluginListener) {
		this.fragment = fragment;
		this.pluginListener = pluginListener;
	}

	@Override
	public void onFailure(Map<String, Object> map) {
		if (map == null) {
			return;
		}
		String deviceId = (String) map.get(Code.BUNDLE_KEY_DEVICE_ID);
		if (!deviceId.equals(MyCardFragment.deviceIdOf(fragment))) {
			return;
		}
		int errorCode = (Integer) map.get("errorCode");
		String errorMsg = (String) map.get("errorMsg");
		short commandId = (Short) map.get(Code.BUNDLE_KEY_MESSAGE_ID);
		LogUtils.i("MyCardFragment", "------Transport onError()," + "errorCode:" + errorCode + "devId " + deviceId + ",commandId:" + commandId);
		if (null != MyCardFragment.parentFragmentOf(fragment)) {
			LogUtils.i("MyCardFragment", "Transport onError()," + "errorCode:" + errorCode + ",msg:" + errorMsg);
			// The check passes when a plugin listener exists and the parent still has the command
			// pending, or for any of the three listed codes regardless of listener. For example,
			// code 4032 with no listener still reaches callData below, while code 5000 with no
			// listener does nothing.
			if ((null != pluginListener && MyCardFragment.parentFragmentOf(fragment).checkCommandIds(commandId)) || errorCode == 4032
					|| errorCode == 4106 || errorCode == 1009) {
				LogUtils.i("MyCardFragment", "JumpOtherPlugin:" + errorCode + ",msg:" + errorMsg);

				if (errorCode == 4032 || errorCode == 4106
						|| errorCode == 1009) {
					LogUtils.e("MyCardFragment", "send data timeout!");
					LogUtils.i("MyCardFragment", "----------CALL_RECEIVE------------: null ");
					MyCardFragment.parentFragmentOf(fragment).callData(2, "", commandId);
				}
				LogUtils.i("MyCardFragment", "JumpOtherPlugin:" + errorCode + ",msg:" + errorMsg);

				if (null != pluginListener) {
					// For example, errorCode 4032 and deviceId 123 produce
					// error?{"errorCode":4032,"deviceId":123}.
					pluginListener.JumpOtherPlugin("error?{\"errorCode\":" + errorCode + ",\"deviceId\":" + deviceId + "}");
				}
			}
		}

	}

	@Override
	public void onSuccess(Map<String, Object> map) {
		if (map == null) {
			return;
		}
		String deviceId = (String) map.get(Code.BUNDLE_KEY_DEVICE_ID);
		byte[] data = (byte[]) map.get(Code.BUNDLE_KEY_DATA);
		short commandId = (Short) map.get(Code.BUNDLE_KEY_MESSAGE_ID);
		LogUtils.i("MyCardFragment", "---------------------Transport onSuccess()" + ". devId:" + deviceId + ",data:" + Util.bytesToDecString(data) + ",commandId:" + commandId
				+ " ,listener: " + (null != pluginListener ? pluginListener.hashCode() : 0));
		if (deviceId.equals(MyCardFragment.deviceIdOf(fragment))) {
			MyCardFragment fatherFragment = MyCardFragment.parentFragmentOf(fragment);
			// A null frame, a first byte other than 0xAA, or a missing parent ends processing
			// before removeCommandIds, so the command id stays pending.
			if (data == null || data[0] != (byte) 0xAA || fatherFragment == null) {
				return;
			}
			if (fatherFragment.checkCommandIds(commandId) && fatherFragment.isVisible()) {
				LogUtils.i("MyCardFragment", "----------CALL_BACK_FUNCTION------------ " + Util.bytesToDecString(data, true) + "");
				fatherFragment.callData(1, Util.bytesToDecString(data, true), commandId);
			} else if (fatherFragment.isVisible() && data[9] != 0x03 && data[9] != 0x02) {
				LogUtils.i("MyCardFragment", "----------CALL_RECEIVE------------ " + Util.bytesToDecString(data, true));
				fatherFragment.callData(2, Util.bytesToDecString(data, true), commandId);
			}
			// Runs for every frame that passed the checks above, whether delivered or not, so this
			// path answers each command id at most once.
			fatherFragment.removeCommandIds(String.valueOf(commandId));
		}
	}
}
