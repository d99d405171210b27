/*
 * Handles the reply to a user icon request, passing the subclass a BaseMessage and the profile URL
 * read from the JSON.
 */
package com.example.mideaoem.api.response;

import android.util.Log;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;
import com.branoro.api.model.MessageInfo;

public abstract class UserIconResponse implements ResponseHandler {
	
	protected JsonParser parser = JsonParser.getInstance();
	String profileURL = "";
	BaseMessage baseMessage;
	String deviceId;
	
	@Override
	public void DataReceive(String json) {
		Log.d("usericon", "json = " + json);
		baseMessage = parser.IsSuccess(json);
		// On outer code 0, the code and message are replaced by the payload's errCode and msg, and
		// the URL is read. Otherwise profileURL keeps its earlier value, which starts as the empty
		// string.
		if (baseMessage.getCode() == 0) {
			MessageInfo beanInfo=parser.getProfileURL(json);
			baseMessage.setCode(Integer.valueOf(beanInfo.getErrCode()));
			baseMessage.setMessage(beanInfo.getMsg());
			profileURL = (String) parser.getProfileURL(json).getBeanInfo();
		}
		notifyData(baseMessage,profileURL);
	}
	
	public abstract void notifyData(BaseMessage baseMessage, String profileURL);

}
