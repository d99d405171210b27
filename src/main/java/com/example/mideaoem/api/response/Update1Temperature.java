/*
 * Handles a temperature update reply: the outer status is read, the payload is decrypted into
 * rawData with the stored SecurityHandle and token and logged, and the outer status alone is
 * passed to receiveData with no inner error merged.
 */
package com.example.mideaoem.api.response;

import android.util.Log;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.example.mideaoem.api.handler.SecurityHandle;
import com.branoro.bean.BaseMessage;

public abstract class Update1Temperature implements ResponseHandler {
	protected JsonParser parser = JsonParser.getInstance();
	BaseMessage baseMessage;
	SecurityHandle builder;
	String accessToken;
	String rawData;

	public Update1Temperature(SecurityHandle builder, String accessToken) {
		this.builder = builder;
		this.accessToken = accessToken;
	}

	@Override
	public void DataReceive(String data) {
		baseMessage = parser.IsSuccess(data);
		rawData = parser.decodeReturnData(data, builder, accessToken);
		Log.d("rawData", rawData);
		this.receiveData(baseMessage);
	}

	public abstract void receiveData(BaseMessage message);

}
