package com.branoro.msmartsdk.common.net.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide network monitor. {@link #startMonitoring(Context)} registers once for the
 * connectivity and Wi-Fi broadcasts; each change between Wi-Fi connected and disconnected is
 * passed to the registered {@link WifiNetworkEventListener}s on the main thread.
 */
public class NetworkMonitor {

	private static final String TAG = "NetworkMonitor";

	private static volatile NetworkMonitor instance;

	private final List<WifiNetworkEventListener> wifiListeners = new CopyOnWriteArrayList<WifiNetworkEventListener>();
	private WifiMonitor wifiMonitor;
	private BroadcastReceiver receiver;
	private boolean wifiConnected;
	private WifiInfo lastWifiInfo;

	private NetworkMonitor() {
	}

	public static NetworkMonitor getInstance() {
		if (instance == null) {
			synchronized (NetworkMonitor.class) {
				if (instance == null) {
					instance = new NetworkMonitor();
				}
			}
		}
		return instance;
	}

	/**
	 * Starts monitoring with the application context of the given context. Later calls do
	 * nothing while monitoring is running.
	 */
	public synchronized void startMonitoring(Context context) {
		if (receiver != null) {
			return;
		}
		if (context == null) {
			LogUtils.e(TAG, "start monitoring failed : context is null");
			return;
		}
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		wifiMonitor = new WifiMonitorImpl(appContext);
		// The current state is the baseline, so the sticky broadcast delivered on registration
		// reports nothing unless the state differs.
		wifiConnected = wifiMonitor.isWifiConnected();
		lastWifiInfo = wifiConnected ? wifiMonitor.getConnectWifiInfo() : null;
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		receiver = new NetworkStateReceiver();
		appContext.registerReceiver(receiver, filter);
		LogUtils.d(TAG, "start monitoring, wifi connected : " + wifiConnected);
	}

	/**
	 * The Wi-Fi monitor, or null before {@link #startMonitoring(Context)}.
	 */
	public WifiMonitor getWifiMonitor() {
		return wifiMonitor;
	}

	public void registerWifiNetworkEventListener(WifiNetworkEventListener listener) {
		if (listener != null && !wifiListeners.contains(listener)) {
			wifiListeners.add(listener);
		}
	}

	public void unRegisterWifiNetworkEventListener(WifiNetworkEventListener listener) {
		if (listener != null) {
			wifiListeners.remove(listener);
		}
	}

	private void onWifiStateMaybeChanged(boolean connected) {
		WifiInfo info;
		synchronized (this) {
			if (connected == wifiConnected) {
				return;
			}
			wifiConnected = connected;
			if (connected) {
				lastWifiInfo = wifiMonitor.getConnectWifiInfo();
				info = lastWifiInfo;
			} else {
				// A disconnect reports the access point that was left.
				info = lastWifiInfo;
				lastWifiInfo = null;
			}
		}
		LogUtils.i(TAG, "wifi " + (connected ? "connected" : "disconnected"));
		for (WifiNetworkEventListener listener : wifiListeners) {
			if (connected) {
				listener.onWifiConnected(info);
			} else {
				listener.onWifiDisconnected(info);
			}
		}
	}

	private final class NetworkStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
				NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				onWifiStateMaybeChanged(info != null ? info.isConnected() : wifiMonitor.isWifiConnected());
			} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)
					|| WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
				onWifiStateMaybeChanged(wifiMonitor.isWifiConnected());
			}
		}
	}
}
