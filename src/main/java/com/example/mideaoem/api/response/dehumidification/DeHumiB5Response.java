/*
 * Holds an access token and helpers for dehumidifier function replies. hexStringToBytes turns hex
 * text into bytes, and setFuncEnable copies one function's flag or value from such bytes into a
 * DeHumiFunctions object. getDeHumiFuncs is the subclass callback taking a BaseMessage,
 * DeHumiFunctions and device id.
 */
package com.example.mideaoem.api.response.dehumidification;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;
import com.branoro.api.command.DeHumiFunctions;

public abstract class DeHumiB5Response implements ResponseHandler {
	String accessToken;
	protected JsonParser parser = JsonParser.getInstance();
	BaseMessage baseMessage;

	public DeHumiB5Response(final String token) {
		super();
		accessToken = token;
	}

	@Override
	public void DataReceive(String json) {
		

	}

	public abstract void getDeHumiFuncs(BaseMessage baseMessage,
			DeHumiFunctions bean, String deviceId);

	/* * 十六进制字符串转16进制数组
	 * @param hexString
	 * @return
	 */
	public static byte[] hexStringToBytes(String hexString) {
		// Null or empty input returns null rather than an empty array, so callers must check for
		// it.
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		hexString = hexString.toUpperCase();
		// Integer division pairs characters two by two, so with an odd length the last character
		// is left out; for example "ABC" gives one byte, 0xAB.
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// The high nibble is shifted left four bits and ORed with the low one; for example
			// "1F" gives 1<<4 | 15 = 0x1F.
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/* * charToByte.
	 * @param c
	 * @return
	 */
	private static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/* * 功能的开关功能
	 * @param cmd
	 * @param type
	 * @param extraInfo
	 * @param functions
	 */
	private void setFuncEnable(byte cmd, byte type, byte[] extraInfo,
			DeHumiFunctions functions) {

		// Only cmd 0x02 is handled. Within it, each type sets its field from extraInfo[0]: the
		// flag fields are true only for 0x01, and type 0x10 stores the raw byte as MotorType.
		switch (cmd) {
		case 0x02:
			switch (type) {
			case 0x1d:
				functions.Pumb = extraInfo[0] == 0x01 ? true : false;
				break;
			case 0x1e:
				functions.Anion = extraInfo[0] == 0x01 ? true : false;
				break;
			case 0x1f:
				functions.AutoDehumi = extraInfo[0] == 0x01 ? true : false;
				break;
			case 0x20:
				functions.DryClothes = extraInfo[0] == 0x01 ? true : false;
				break;
			case 0x10:
				functions.MotorType = extraInfo[0];
			}
			break;

		default:
			break;
		}
	}
}
