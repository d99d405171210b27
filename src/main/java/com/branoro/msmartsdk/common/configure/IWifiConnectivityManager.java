/*
 * Declares the Wi-Fi manager interface. Besides scanning with a limit and a ScanResultFilter and
 * connecting by SSID, it repeats the state checks, password checks and multicast-lock calls of
 * IWifiConnectivity.
 */
package com.branoro.msmartsdk.common.configure;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;

import com.branoro.msmartsdk.common.interfaces.IRelease;
import com.branoro.msmartsdk.common.interfaces.IReset;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.ScanResultFilter;

/**
 * Wi-Fi management on top of {@link IWifiConnectivity}: filtered, repeated scans with a result
 * cache and connecting to an access point by SSID.
 */
public interface IWifiConnectivityManager extends IRelease, IReset {

	/**
	 * Scan results arrive as a Bundle through the callback, not as the List that
	 * IWifiConnectivity.getScanResult delivers.
	 */
	void startScan(RequestCallback<Bundle> callback, int limit, ScanResultFilter filter);

	void stopScan();

	void connect(String ssid, String pwd, String systemSet, boolean forceReconnect, RequestCallback<Bundle> callback);

	WifiInfo getConnectWifiInfo();

	/**
	 * The connected network is reported as a ScanResult through a callback, while
	 * getConnectWifiInfo returns a WifiInfo directly.
	 */
	void getConnectedScanResult(RequestCallback<ScanResult> callback);

	boolean isPasswordConformToTheFormat(ScanResult scanResult, String pwd);

	boolean isScanResultEncrypt(ScanResult scanResult);

	boolean isWifiConnected();

	boolean isWifiEnabled();

	void releaseMulticastLock();

	void requestMulticastLock();

	void setWifiEnabled(boolean enable, RequestCallback<Void> callback);
}
