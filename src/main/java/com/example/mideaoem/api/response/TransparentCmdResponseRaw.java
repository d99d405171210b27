/*
 * Declares a handler for transparent command replies that passes only the status and payload
 * string to getControlResponse, with no DeviceStatus; the constructor stores the access token.
 */
package com.example.mideaoem.api.response;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;

public abstract class TransparentCmdResponseRaw implements ResponseHandler {
	protected JsonParser parser = JsonParser.getInstance();
	BaseMessage baseMessage;
	String reply = "";
	String accessToken;

	public TransparentCmdResponseRaw(String accessToken) {
		this.accessToken = accessToken;
	}

	@Override
	public void DataReceive(String data) {

	}

	// 获取返回数据

	public abstract void getControlResponse(BaseMessage message,
			String mPayload);

}
