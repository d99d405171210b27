/*
 * Static helpers for key agreement messages: the fixed 8-byte head for outgoing requests, a hex
 * pairing key derived from Wi-Fi credentials and a MAC, and slicing the payload out of TCP and UDP
 * messages.
 */
package com.branoro.msmartsdk.common.net.secsmarts.keyagreement;

import com.branoro.msmartsdk.common.net.secsmarts.algorithmAES.SstAlgorithmHash;
import com.branoro.msmartsdk.common.net.secsmarts.exception.SstException;
import com.branoro.msmartsdk.common.net.secsmarts.utils.SstUtil;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

public class SstKeyAgreeSstMsgUtil {

	/**
	 * The argument is never read, so every call returns the same 8 bytes, 83 70 00 40 20 00 00 00
	 * in hex, whose first two match what readResponse looks for.
	 */
	protected static byte[] getHead(byte[] data) {
		byte[] version = new byte[] {0x20, 0x00};
		byte[] msgType = new byte[2];
		byte[] head = new byte[8];
		msgType[0] = (byte) (131);
		msgType[1] = (byte) (112);
		System.arraycopy(msgType, 0, head, 0, 2);

		byte[] appId = new byte[] { 0x00, 0x40 };
		System.arraycopy(appId, 0, head, 2, 2);
		System.arraycopy(version, 0, head, 4, 2);
		head[5] = 0;
		head[6] = 0;
		head[7] = 0;
		return head;
	}

	protected static String getR3(String ssid, String password, byte[] mac) throws SstException {
		LogUtils.d("sstwzs", "getR3 ssid:" + ssid+" mac："+ Util.bytesToHexString2(mac));
		// getBytes uses the platform default charset; with ssid "ab", password "cd" and a 6-byte
		// mac, 10 bytes are hashed and the hash is returned as hex.
		byte[] data = (ssid + password).getBytes();
		byte[] srcData = new byte[data.length + mac.length];
		System.arraycopy(data, 0, srcData, 0, data.length);
		System.arraycopy(mac, 0, srcData, data.length, mac.length);
		String k = SstUtil.bytesToHexString(SstAlgorithmHash.computeHash(srcData));

		return k;
	}

	/**
	 * Gets the data after the 8-byte TCP head
	 */
	protected static byte[] getTcpPlainText(byte[] SstMsg) {
		// An input shorter than 8 bytes gives a negative size and throws
		// NegativeArraySizeException.
		byte[] plainText = new byte[SstMsg.length - 8];
		System.arraycopy(SstMsg, 8, plainText, 0, plainText.length);
		return plainText;
	}

	/**
	 * Gets the data between the 8-byte head and the 16-byte tail of a UDP message
	 */
	protected static byte[] getUdpPlainText(byte[] SstMsg) {
		// The input needs at least 24 bytes; a 40-byte message yields the 16 bytes at offsets 8 to
		// 23.
		byte[] plainText = new byte[SstMsg.length - 16 - 8];
		System.arraycopy(SstMsg, 8, plainText, 0, plainText.length);
		return plainText;
	}
}
