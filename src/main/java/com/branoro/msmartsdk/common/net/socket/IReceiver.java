package com.branoro.msmartsdk.common.net.socket;

/**
 * Receives one complete frame read from a channel.
 */
public interface IReceiver {
	/**
	 * @param data the frame bytes
	 * @return 0 when the frame was handled, any other value as the implementor's error code
	 */
	int onReceive(byte[] data);
}
