/*
 * Declares the Wi-Fi primitives that IWifiConnectivityManager builds on. Joining, scanning and
 * switching Wi-Fi report through a RequestCallback, while the state and password checks return
 * their answer directly.
 */
package com.branoro.msmartsdk.common.configure;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;

import com.branoro.msmartsdk.common.interfaces.IRelease;
import com.branoro.msmartsdk.common.interfaces.IReset;
import com.branoro.msmartsdk.common.net.RequestCallback;

import java.util.List;

/**
 * Low-level Wi-Fi operations: switching Wi-Fi, scanning, joining an access point and the
 * multicast lock.
 */
public interface IWifiConnectivity extends IRelease, IReset {

	void connectAP(String ssid, String password, String capabilities, boolean hidden, RequestCallback<Bundle> callBack);

	WifiInfo getConnectInfo();

	void getScanResult(RequestCallback<List<ScanResult>> callBack);

	boolean isPasswordConformToTheFormat(ScanResult scanResult, String newPassword);

	boolean isScanResultEncrypt(ScanResult scanResult);

	boolean isWifiConnected();

	boolean isWifiEnabled();

	void releaseMulticastLock();

	void requestMulticastLock();

	/**
	 * The callback is typed Void, so it reports only completion or failure, with no data.
	 */
	void setWifiEnabled(boolean enabled, RequestCallback<Void> callBack);
}
