/*
 * Declares a handler for transparent command replies whose subclasses receive a status, a payload
 * string and a DeviceStatus through getControlResponse, plus a static helper that turns a hex
 * string into bytes.
 */
package com.example.mideaoem.api.response;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;
import com.branoro.api.command.DeviceStatus;

public abstract class TransparentCmdResponse implements ResponseHandler {
	protected JsonParser parser = JsonParser.getInstance();
	BaseMessage baseMessage;
	String reply = "";
	String accessToken;

	public TransparentCmdResponse(String accessToken) {
		this.accessToken = accessToken;
	}

	@Override
	public void DataReceive(String data) {

	}

	// 获取返回数据

	public abstract void getControlResponse(BaseMessage message,
			String mPayload, DeviceStatus mDeviceStatus);

	
	/**
	 * Returns the character's position in the upper-case hex digit string, 0 to 15 for valid
	 * digits.
	 */
	private static byte charToByte(char c) {  
	    return (byte) "0123456789ABCDEF".indexOf(c);  
	}
	
	/**
	 * Upper-cases the input so lowercase digits work, then combines each pair of digits into one
	 * byte. Null or empty input returns null, and an odd final character is dropped because the
	 * length is halved with integer division. Example: "1a" becomes "1A", giving (1 << 4) | 10 =
	 * 26.
	 */
	public static byte[] hexStringToBytes(String hexString){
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
}
