/*
 * Handles the logout reply: DataReceive parses the status from the JSON with JsonParser and passes
 * the resulting BaseMessage to the subclass's getLogoutResponse whatever its code.
 */
package com.example.mideaoem.api.response;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;

public abstract class UserLogoutResponse implements ResponseHandler{
	protected JsonParser parser = JsonParser.getInstance();
	BaseMessage baseMessage;
	@Override
	public void DataReceive(String json) {
		baseMessage = parser.IsSuccess(json);
		getLogoutResponse(baseMessage);
	}

	public abstract void getLogoutResponse(BaseMessage baseMessage);

}
