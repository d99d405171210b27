/*
 * Handles a T1 query reply: the status is read, the payload is decrypted with the stored
 * SecurityHandle and token, and queryT1 parses it into a Boolean. That Boolean is passed on with
 * the status through receiveData, and the inner error code is not merged into the status.
 */
package com.example.mideaoem.api.response;

import android.util.Log;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.example.mideaoem.api.handler.SecurityHandle;
import com.branoro.bean.BaseMessage;
import com.branoro.api.model.MessageInfo;

public abstract class QueryT1TemperatureResponse implements ResponseHandler {
	protected JsonParser parser = JsonParser.getInstance();
	BaseMessage baseMessage;
	SecurityHandle builder;
	String accessToken;
	String rawData;
	public QueryT1TemperatureResponse(SecurityHandle builder,String accessToken) {
		this.builder = builder;
		this.accessToken = accessToken;
	}

	@Override
	public void DataReceive(String data) {
		baseMessage = parser.IsSuccess(data);
		rawData = parser.decodeReturnData(data, builder, accessToken);
		Log.d("rawData", rawData);
		MessageInfo info = parser.queryT1(rawData);
		// receiveData takes a primitive boolean, so this Boolean is auto-unboxed and a null bean
		// throws NullPointerException.
		Boolean temperature =(Boolean) info.getBeanInfo();

		this.receiveData(baseMessage,temperature);

	}

	public abstract void receiveData(BaseMessage message, boolean temperature);

}
