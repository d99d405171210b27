/*
 * Passes only the status IsSuccess derives from the reply to receiveData, with no further body
 * parsing.
 */
package com.branoro.api.response;

import com.branoro.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;

public abstract class StopAppointResponse implements ResponseHandler {
	/**
	 * Overwritten on each DataReceive call, so one instance holds only the latest status.
	 */
	BaseMessage baseMessage;
	protected JsonParser parser = JsonParser.getInstance();

	/**
	 * 更新或是关闭预约
	 */
	public void DataReceive(String result) {
		baseMessage = parser.IsSuccess(result);
		this.receiveData(baseMessage);
	}

	public abstract void receiveData(BaseMessage baseMessage);
}
