/*
 * Callback contract for network connect, disconnect and change events, where a change reports both
 * the previous and the new NetworkInfo.
 */
package com.branoro.msmartsdk.common.net.network;

import android.net.NetworkInfo;

/**
 * 网络状态变化回调接口
 */
public interface NetworkEventListener {
	void onNetworkConnected(NetworkInfo info);
	void onNetworkDisconnected(NetworkInfo info);
	void onNetworkChanged(NetworkInfo old, NetworkInfo info);
}
