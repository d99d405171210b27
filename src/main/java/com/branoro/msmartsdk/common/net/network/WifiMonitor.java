package com.branoro.msmartsdk.common.net.network;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;

import java.util.List;

/**
 * Wi-Fi 操作接口: 开关 Wi-Fi、扫描接入点、连接接入点及查询连接状态。
 */
public interface WifiMonitor {

	/**
	 * Security of an access point, as read from the capabilities of its scan result.
	 */
	enum SecurityType {
		NONE, WEP, WPA
	}

	boolean isWifiEnabled();

	boolean enableWifi();

	boolean disableWifi();

	boolean isWifiConnected();

	WifiInfo getConnectWifiInfo();

	/**
	 * Asks the system for a new scan; results arrive with SCAN_RESULTS_AVAILABLE_ACTION.
	 */
	boolean startScanWifiAccessPoint();

	/**
	 * The results of the latest scan, never null.
	 */
	List<ScanResult> getScanResultList();

	/**
	 * Maps a capabilities string such as "[WPA2-PSK-CCMP][ESS]" to its security type.
	 */
	SecurityType parseCapability(String capabilities);

	/**
	 * Adds a network for ssid and starts connecting to it. The password is read from the
	 * "password" key of extras.
	 *
	 * @return the network id, or -1 when the network could not be added or enabled
	 */
	int connectWifiAccessPoint(String ssid, SecurityType securityType, Bundle extras);
}
