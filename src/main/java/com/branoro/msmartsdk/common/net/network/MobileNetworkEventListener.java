/*
 * Callback contract for mobile network connect and disconnect events.
 */
package com.branoro.msmartsdk.common.net.network;

import android.net.NetworkInfo;

/**
 * 移动网络状态变化回调接口
 */
public interface MobileNetworkEventListener {
	void onNetworkConnected(NetworkInfo info);
	void onNetworkDisconnected(NetworkInfo info);
}
