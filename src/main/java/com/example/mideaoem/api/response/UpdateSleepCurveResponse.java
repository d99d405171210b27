/*
 * Handles the reply to a sleep-curve upload. DataReceive reads the outer status from the JSON. It
 * then decodes the returned payload with the SecurityHandle and access token given to the
 * constructor and parses it into a MessageInfo. The resulting BaseMessage goes to the subclass's
 * receiveData.
 */
package com.example.mideaoem.api.response;

import android.util.Log;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.example.mideaoem.api.handler.SecurityHandle;
import com.branoro.bean.BaseMessage;
import com.branoro.api.model.MessageInfo;

/**
 *  @description
 *  上报用户睡眠曲线
 */
public abstract class UpdateSleepCurveResponse implements ResponseHandler {

	SecurityHandle builder;
	String accessToken;
	protected JsonParser parser = JsonParser.getInstance();
	BaseMessage baseMessage;
	String rawData;
	public UpdateSleepCurveResponse(SecurityHandle builder, String accessToken) {
		this.builder = builder;
		this.accessToken = accessToken;
	}

	@Override
	public void DataReceive(String json) {
	
		baseMessage = parser.IsSuccess(json);
		rawData = parser.decodeReturnData(json, builder, accessToken);
		Log.d("rawData", rawData);
		MessageInfo bean = parser.UpdateSleepCurveResponse(rawData);
		// The decoded payload's error code and message replace the outer ones only when the outer
		// code is 0; a nonzero outer code is passed on as it is.
		if (baseMessage.getCode() == 0) {
			baseMessage.setCode(Integer.valueOf(bean.getErrCode()));
			baseMessage.setMessage(bean.getMsg());
		}
		this.receiveData(baseMessage);
	}

	public abstract void receiveData(BaseMessage msg);

}
