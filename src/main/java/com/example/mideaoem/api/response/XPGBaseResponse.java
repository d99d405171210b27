/*
 * Base handler that parses the reply status with JsonParser and calls the subclass's isSuccess
 * only when the code is 0.
 */
package com.example.mideaoem.api.response;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;

public abstract class XPGBaseResponse implements ResponseHandler{

	protected JsonParser parser = JsonParser.getInstance();
	BaseMessage baseMessage;
	
	@Override
	public void DataReceive(String json) {
		baseMessage = parser.IsSuccess(json);
		// A reply with a nonzero code reaches no callback, so subclasses never see failures
		// through this class.
		if(baseMessage.getCode()==0){
			isSuccess(baseMessage);
		}
	}

	public abstract void isSuccess(BaseMessage base);
}
