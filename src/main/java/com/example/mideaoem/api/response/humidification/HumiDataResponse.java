/*
 * Humidifier handler that holds either an access token or bytes in testData, one per constructor,
 * plus hex decoding. getControlResponse is the subclass callback taking a BaseMessage, a token
 * string and a Humidification status.
 */
package com.example.mideaoem.api.response.humidification;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;
import com.branoro.api.command.humidificator.Humidification;

public abstract class HumiDataResponse implements ResponseHandler {
	
	String accessToken;
	protected JsonParser parser =JsonParser.getInstance();
	BaseMessage baseMessage;
	String reply="";
	private byte[]testData;
	Humidification status;
	
	public HumiDataResponse(String token) {
		super();
		this.accessToken = token;
	}
	
	/**
	 * Only testData is set here, so accessToken stays null.
	 */
	public HumiDataResponse(byte[] data) {
		this.testData=data;
	
	}



	@Override
	public void DataReceive(String json) {


	}

	public abstract void getControlResponse(BaseMessage baseMessage, String accessToken, Humidification status);
	/* * 十六进制字符串转16进制数组
	 * @param hexString
	 * @return
	 */
	public static byte[] hexStringToBytes(String hexString) {
		// Null or empty input gives null; for example "7F3" becomes one byte, 0x7F, because the
		// unpaired last character is dropped.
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
		// indexOf gives -1 for any character outside the upper-case hex digits, and the cast keeps
		// it as -1.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}
}
