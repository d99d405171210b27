package com.example.mideaoem.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;

/**
 * Wi-Fi helpers of the provisioning screens: scan permission, the current network, and joining a
 * network by name through the SDK's device manager.
 */
public class DeviceConnectUtil {

	/**
	 * Whether Wi-Fi scan results are readable: from Android 6 on this needs a location permission,
	 * which is asked for when missing (the user then tries again).
	 */
	public static boolean isWifiCanScan(Activity activity) {
		if (Build.VERSION.SDK_INT < 23) {
			return true;
		}
		boolean granted = activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
		if (!granted) {
			activity.requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 1);
		}
		return granted;
	}

	/** SSID of the Wi-Fi network the phone is on, without quotes; "" when there is none. */
	public static String getCurrentSSID(Context context) {
		String ssid = MSmartSDK.getInstance().getDeviceManager().getCurrentSSID();
		return ssid == null ? "" : ssid;
	}

	/** Joins the network ssid with password pwd; listener gets the network's ssid and capabilities. */
	public static void connectAPBySSID(Context context, String ssid, String pwd, MSmartMapListener listener) {
		MSmartSDK.getInstance().getDeviceManager().connectAPBySSID(ssid, pwd, listener);
	}

	/** Whether two SSIDs name the same network, ignoring the quotes Android may put around one. */
	public static boolean isSSIDMatch(String ssid, String otherSsid) {
		if (ssid == null || otherSsid == null) {
			return false;
		}
		return unquote(ssid).equals(unquote(otherSsid));
	}

	private static String unquote(String ssid) {
		if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			return ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}
}
