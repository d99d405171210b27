/*
 * Holds either an access token or a byte array in testData, one per constructor, together with
 * hex-string decoding. getControlResponse is the subclass callback taking a BaseMessage, device id
 * and DeHumidification status.
 */
package com.example.mideaoem.api.response.dehumidification;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;
import com.branoro.api.command.dehumidificator.DeHumidification;

public abstract class DeHumiDataResponse implements ResponseHandler {
	String accessToken;
	protected JsonParser parser = JsonParser.getInstance();
	BaseMessage baseMessage;
	String reply = "";
	private byte[] testData;
	DeHumidification status;

	public DeHumiDataResponse(String token) {
		super();
		this.accessToken = token;
	}

	/**
	 * This constructor stores only the given bytes, leaving accessToken null.
	 */
	public DeHumiDataResponse(byte[] data) {
		this.testData = data;
	}

	@Override
	public void DataReceive(String json) {


	}

	public abstract void getControlResponse(BaseMessage baseMessage,
			String deviceId, DeHumidification status);

	/* * 十六进制字符串转16进制数组
	 * @param hexString
	 * @return
	 */
	public static byte[] hexStringToBytes(String hexString) {
		// Returns null for null or empty input. Otherwise every two characters make one byte, and
		// a trailing odd character is dropped; for example "0a" becomes "0A" and then 0x0A.
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/* * charToByte.
	 * @param c
	 * @return
	 */
	private static byte charToByte(char c) {
		// Because the input was upper-cased first, each hex digit maps to 0–15, while any other
		// character gives -1.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

}
