/*
 * Holds an access token and helpers for humidifier function replies. hexStringToBytes decodes hex
 * text into bytes, and setFuncEnable copies one function's value from such bytes into a
 * HumiFunctions object. getHumiFuncs is the subclass callback.
 */
package com.example.mideaoem.api.response.humidification;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;
import com.branoro.api.command.HumiFunctions;

public abstract class HumiB5Response implements ResponseHandler {
	String accessToken;
	protected JsonParser parser = JsonParser.getInstance();
	BaseMessage baseMessage;

	public HumiB5Response(final String token) {
		super();
		accessToken = token;
	}

	@Override
	public void DataReceive(String json) {


	}

	public abstract void getHumiFuncs(BaseMessage baseMessage,
			HumiFunctions bean, String deviceId);

	/* * 十六进制字符串转16进制数组
	 * @param hexString
	 * @return
	 */
	public static byte[] hexStringToBytes(String hexString) {
		// Null or empty input yields null, and an odd trailing character is ignored because the
		// length is halved with integer division.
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
		// Lower-case digits were upper-cased before this lookup, so each valid hex character maps
		// to its value 0–15.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	private void setFuncEnable(byte cmd, byte type, byte[] extraInfo,
			HumiFunctions functions) {

		// Only cmd 0x02 has any effect. Within it, type 0x10 stores extraInfo[0] as MotorType,
		// 0x23 stores it as humi and sets six flags, and 0x24 stores it as light.
		switch (cmd) {
		case 0x02:
			switch (type) {

			case 0x10:
				functions.MotorType = extraInfo[0];
				break;
			case 0x23:
				functions.humi = extraInfo[0];
				// Each level sets the six setFlags booleans in argument order; for example 0x03
				// passes true, true, true, false, false, false. The byte 0xFF, read as -1, sets
				// only the last flag, and values outside these cases leave the previous flags in
				// place.
				switch (extraInfo[0]) {
				case 0x00:
					HumiFunctions.setFlags(functions, false, false, false, false, false, false);
					break;
				case 0x01:
					HumiFunctions.setFlags(functions, false, true, false, false, false, false);
					break;
				case 0x02:
					HumiFunctions.setFlags(functions, true, false, true, false, false, false);
					break;
				case 0x03:
					HumiFunctions.setFlags(functions, true, true, true, false, false, false);
					break;
				case 0x04:
					HumiFunctions.setFlags(functions, true, true, true, true, false, false);
					break;
				case 0x05:
					HumiFunctions.setFlags(functions, true, false, true, false, true, false);
					break;
				case 0x06:
					HumiFunctions.setFlags(functions, true, true, true, false, true, false);
					break;
				case 0x07:
					HumiFunctions.setFlags(functions, true, true, true, true, true, false);
					break;
				case -1:
					HumiFunctions.setFlags(functions, false, false, false, false, false, true);
					break;
				}
				break;
				case 0x24:
					functions.light = extraInfo[0];
					break;
			}
			break;

			default:
				break;
		}
	}

	

	
}
