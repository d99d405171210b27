/*
 * Implements the message handler interface; its encrypt and decrypt methods return empty strings,
 * and a helper formats bytes as hex text.
 */
package com.example.mideaoem.api.messagemanager;

import com.example.mideaoem.api.handler.MessageManagerHandler;

/**
 *	MessageManagerHandler 消息处理的接口。
 *
 */

public class MsgManager implements MessageManagerHandler {

	@Override
	public String encryptString(byte[] key, String ivNumber, String method) {
		return "";

	}

	@Override
	public String decryptString(String oriData, String method) {
		return "";
	}

	/**
	 * Masking with 0xFF and zero-padding gives two lowercase digits per byte, each followed by a
	 * comma: {0x0A, -1} gives "0a,ff,".
	 */
	public String printHexString(byte[] b) {
		StringBuilder data = new StringBuilder();
		for (int i = 0; i < b.length; i++) {
			String hex = Integer.toHexString(b[i] & 0xFF);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			data.append(hex + ",");
		}
		return data.toString();
	}

}
