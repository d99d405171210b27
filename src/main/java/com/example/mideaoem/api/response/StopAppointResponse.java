/*
 * Handles the reply to stopping an appointment (timer) in the same steps as starting one, but
 * parses with closeApplianceAppointResponse. The outer status is read and the payload decrypted
 * with the stored SecurityHandle and token. The inner error is merged in only when the outer code
 * is 0, and the status is then passed to receiveData.
 */
package com.example.mideaoem.api.response;

import android.util.Log;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.example.mideaoem.api.handler.SecurityHandle;
import com.branoro.bean.BaseMessage;
import com.branoro.api.model.MessageInfo;

/*
 * 关闭定时
 */
public abstract class StopAppointResponse implements ResponseHandler {
	protected JsonParser parser = JsonParser.getInstance();
	BaseMessage baseMessage;
	SecurityHandle builder;
	String accessToken;
	String rawData;
	public StopAppointResponse(SecurityHandle builder, String accessToken) {
		this.builder = builder;
		this.accessToken = accessToken;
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

	@Override
	public void DataReceive(String data) {
		baseMessage = parser.IsSuccess(data);
		rawData = parser.decodeReturnData(data, builder, accessToken);
		Log.d("rawData", rawData);
		MessageInfo info = parser.closeApplianceAppointResponse(rawData);
		// An outer success is replaced by the inner errCode, which Integer.valueOf must be able to
		// parse.
		if (baseMessage.getCode() == 0) {
			baseMessage.setCode(Integer.valueOf(info.getErrCode()));
			baseMessage.setMessage(info.getMsg());
		}
		receiveData(baseMessage);
	}

	public abstract void receiveData(BaseMessage message);
}
