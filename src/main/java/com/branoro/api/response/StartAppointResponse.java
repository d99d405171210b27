/*
 * Reports the outcome of starting an appointment by passing the status from IsSuccess straight to
 * receiveData; the reply body is not parsed further.
 */
package com.branoro.api.response;

import com.branoro.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;

public abstract class StartAppointResponse implements ResponseHandler {
	BaseMessage baseMessage;
	protected JsonParser parser = JsonParser.getInstance();

	public void DataReceive(String result) {
		baseMessage = parser.IsSuccess(result);
		this.receiveData(baseMessage);
	}

	public abstract void receiveData(BaseMessage baseMessage);
}
