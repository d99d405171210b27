package com.branoro.msmartsdk.common.net.socket;

/**
 * Told when a TCP channel of a device connects or disconnects.
 */
public interface OnChannelTcpListener {
	/**
	 * @param sn   serial number (device id) the channel belongs to
	 * @param ip   host of the channel
	 * @param port port of the channel
	 */
	void onConnected(String sn, String ip, int port);

	void onDisconnected(String sn, String ip, int port);
}
