/*
 * Handles the reply to a password change: DataReceive turns the raw JSON into a BaseMessage
 * through the shared JsonParser and passes it unchanged to the subclass's notifyData.
 */
package com.example.mideaoem.api.response;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;

/**
 *  @description
 *  修改密码
 */
public abstract class UpdatePasswdResponse implements ResponseHandler{
	protected JsonParser parser = JsonParser.getInstance();
	BaseMessage baseMessage;
	String deviceId;
	
	@Override
	public void DataReceive(String json) {
		baseMessage = parser.IsSuccess(json);
		notifyData(baseMessage);
		
	}

	public abstract void notifyData(BaseMessage baseMessage);
}
