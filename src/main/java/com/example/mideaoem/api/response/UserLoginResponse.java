/*
 * Handles the login reply, giving both the parsed BaseMessage and a User to the subclass's
 * notifyData.
 */
package com.example.mideaoem.api.response;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;
import com.example.mideaoem.model.User;

public abstract class UserLoginResponse implements ResponseHandler{
	protected JsonParser parser = JsonParser.getInstance();
	User user = new User();
	BaseMessage base;
	@Override
	public void DataReceive(String json) {
		base= parser.IsSuccess(json);
		// A code of 0 replaces user with the one parsed from the JSON. Any other code is copied
		// onto the existing User with its message, so the failure can also be read from the User.
		if(base.getCode() == 0){
			
			user = JsonParser.getInstance().userLoginResponse(json);
		}else{
			user.setCode(base.getCode());
			user.setMessage(base.getMessage());
		}
		notifyData(base,user);
	}

	public abstract void notifyData(BaseMessage baseMessage, User user);

}
