/*
 * Handles the registration reply: the status parsed from the JSON with JsonParser is passed to the
 * subclass's notifyData for every code, zero or not.
 */
package com.example.mideaoem.api.response;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;

public abstract class UserRegisterResponse implements ResponseHandler{
	protected JsonParser parser = JsonParser.getInstance();
	BaseMessage baseMessage;
	@Override
	public void DataReceive(String json) {
		baseMessage = parser.IsSuccess(json);

			if(baseMessage.getCode() ==0){
				
			}
		notifyData(baseMessage);
	}
	
	public abstract void notifyData(BaseMessage baseMessage);

}
