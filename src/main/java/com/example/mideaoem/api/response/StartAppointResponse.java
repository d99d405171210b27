/*
 * Handles the reply to starting an appointment (timer): the outer status is read, and the payload
 * is decrypted with the stored SecurityHandle and token and parsed by
 * startApplianceAppointResponse. The inner errCode and msg replace the status only when the outer
 * code is 0, and only the status reaches the subclass through receiveData.
 */
package com.example.mideaoem.api.response;

import android.util.Log;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.example.mideaoem.api.handler.SecurityHandle;
import com.branoro.bean.BaseMessage;
import com.branoro.api.model.MessageInfo;

/*
 * 开启定时
 */
public abstract class StartAppointResponse implements ResponseHandler {
	protected JsonParser parser = JsonParser.getInstance();
	BaseMessage baseMessage;
	SecurityHandle builder;
	String accessToken;
	String rawData;

	public StartAppointResponse(SecurityHandle builder, String accessToken) {
		this.builder = builder;
		this.accessToken = accessToken;
	}

	@Override
	public void DataReceive(String data) {
		baseMessage = parser.IsSuccess(data);
		rawData = parser.decodeReturnData(data, builder, accessToken);
		Log.d("rawData", rawData);
		MessageInfo info = parser.startApplianceAppointResponse(rawData);
		// An outer failure is kept as is; errCode is converted with Integer.valueOf, so a
		// non-numeric code throws NumberFormatException.
		if (baseMessage.getCode() == 0) {
			baseMessage.setCode(Integer.valueOf(info.getErrCode()));
			baseMessage.setMessage(info.getMsg());
		}
		receiveData(baseMessage);

	}

	/**
	 * 成功接口返回，测试用
	 */
	
	private BaseMessage getSuccessMessage() {
		BaseMessage baseMessage = new BaseMessage();
		baseMessage.setCode(0);
		baseMessage.setMessage("Success!");
		return baseMessage;
	}
	
	
	public abstract void receiveData(BaseMessage message);
}
