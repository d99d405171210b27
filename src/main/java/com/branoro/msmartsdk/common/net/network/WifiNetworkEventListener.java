package com.branoro.msmartsdk.common.net.network;

import android.net.wifi.WifiInfo;

/**
 * Wi-Fi 网络状态变化回调接口
 */
public interface WifiNetworkEventListener {
	/**
	 * Called when Wi-Fi becomes the connected network; info describes the joined access point
	 * and may be null.
	 */
	void onWifiConnected(WifiInfo info);

	/**
	 * Called when the Wi-Fi connection is lost; info is the last known connection info and may
	 * be null.
	 */
	void onWifiDisconnected(WifiInfo info);
}
