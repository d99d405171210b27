package com.branoro.msmartsdk.common.net.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.ConnectLogHandler;

/**
 * {@link WifiMonitor} backed by the system WifiManager and ConnectivityManager.
 */
public class WifiMonitorImpl implements WifiMonitor {

	private static final String TAG = "WifiMonitorImpl";

	private final WifiManager wifiManager;
	private final ConnectivityManager connectivityManager;

	public WifiMonitorImpl(Context context) {
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
		connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Override
	public boolean isWifiEnabled() {
		return wifiManager.isWifiEnabled();
	}

	@Override
	public boolean enableWifi() {
		return wifiManager.setWifiEnabled(true);
	}

	@Override
	public boolean disableWifi() {
		return wifiManager.setWifiEnabled(false);
	}

	@Override
	public boolean isWifiConnected() {
		NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.isConnected();
	}

	@Override
	public WifiInfo getConnectWifiInfo() {
		return wifiManager.getConnectionInfo();
	}

	@Override
	public boolean startScanWifiAccessPoint() {
		return wifiManager.startScan();
	}

	@Override
	public List<ScanResult> getScanResultList() {
		List<ScanResult> results = wifiManager.getScanResults();
		return results != null ? results : new ArrayList<ScanResult>();
	}

	/**
	 * Same rules as WifiSecurityType: WEP is tested first, then WPA; anything else, and null,
	 * is an open network.
	 */
	@Override
	public SecurityType parseCapability(String capabilities) {
		if (capabilities == null) {
			return SecurityType.NONE;
		}
		if (capabilities.contains("WEP")) {
			return SecurityType.WEP;
		}
		if (capabilities.contains("WPA")) {
			return SecurityType.WPA;
		}
		return SecurityType.NONE;
	}

	@Override
	public int connectWifiAccessPoint(String ssid, SecurityType securityType, Bundle extras) {
		if (ssid == null) {
			return -1;
		}
		String password = extras != null ? extras.getString("password") : null;
		WifiConfiguration config = createConfiguration(ssid, securityType != null ? securityType : SecurityType.NONE, password);
		if (config == null) {
			LogUtils.e(TAG, "no password for secured network " + ssid);
			return -1;
		}
		// An older entry for the same SSID would keep its old key, so it is removed first.
		removeConfiguredNetworks(config.SSID);
		int networkId = wifiManager.addNetwork(config);
		if (networkId == -1) {
			LogUtils.e(TAG, "add network failed : " + ssid);
			return -1;
		}
		if (!connectWithListener(networkId)) {
			// Without the framework connect call, enable this network alone and reconnect.
			if (!wifiManager.enableNetwork(networkId, true)) {
				LogUtils.e(TAG, "enable network failed : " + ssid);
				return -1;
			}
			wifiManager.reconnect();
		}
		return networkId;
	}

	private void removeConfiguredNetworks(String quotedSsid) {
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		if (configs == null) {
			return;
		}
		for (WifiConfiguration existing : configs) {
			if (quotedSsid.equals(existing.SSID)) {
				wifiManager.removeNetwork(existing.networkId);
			}
		}
	}

	/**
	 * Calls WifiManager.connect(int, ActionListener), which is not in the public SDK, through
	 * reflection; the listener only logs the outcome.
	 *
	 * @return false when the method is not available
	 */
	private boolean connectWithListener(int networkId) {
		try {
			Class<?> listenerClass = Class.forName("android.net.wifi.WifiManager$ActionListener");
			Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(),
					new Class<?>[]{listenerClass}, new ConnectLogHandler(this));
			Method connect = WifiManager.class.getMethod("connect", int.class, listenerClass);
			connect.invoke(wifiManager, networkId, listener);
			return true;
		} catch (Exception e) {
			LogUtils.w(TAG, "connect with listener unavailable : " + e);
			return false;
		}
	}

	/**
	 * @return null when a WEP or WPA network has no password
	 */
	private static WifiConfiguration createConfiguration(String ssid, SecurityType securityType, String password) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + ssid + "\"";
		switch (securityType) {
			case WEP:
				if (password == null) {
					return null;
				}
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
				config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
				// 10 or 26 hex digits are a raw key, anything else an ASCII key that must be quoted.
				boolean hexKey = (password.length() == 10 || password.length() == 26) && password.matches("[0-9A-Fa-f]+");
				config.wepKeys[0] = hexKey ? password : "\"" + password + "\"";
				config.wepTxKeyIndex = 0;
				break;
			case WPA:
				if (password == null) {
					return null;
				}
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
				// 64 hex digits are a raw PSK, anything else a passphrase that must be quoted.
				config.preSharedKey = password.matches("[0-9A-Fa-f]{64}") ? password : "\"" + password + "\"";
				break;
			default:
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				break;
		}
		return config;
	}
}
