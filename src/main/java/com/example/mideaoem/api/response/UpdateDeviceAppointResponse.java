/*
 * Handles the reply to adding or updating an appointment (timer): the outer status is read, and
 * the payload is decrypted with the stored SecurityHandle and token and parsed by
 * updateApplianceAppointResponse. The inner errCode and msg replace the status only when the outer
 * code is 0, and the merged status is then passed to receiveData.
 */
package com.example.mideaoem.api.response;

import android.util.Log;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.example.mideaoem.api.handler.SecurityHandle;
import com.branoro.bean.BaseMessage;
import com.branoro.api.model.MessageInfo;

/*
 * 添加/更新定时
 */
public abstract class UpdateDeviceAppointResponse implements ResponseHandler {
	protected JsonParser parser = JsonParser.getInstance();
	BaseMessage baseMessage;
	SecurityHandle builder;
	String accessToken;
	String rawData;

	public UpdateDeviceAppointResponse(SecurityHandle builder,
			String accessToken) {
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

		MessageInfo info = parser.updateApplianceAppointResponse(rawData);
		// Example: an outer code of 0 with an inner errCode of "3" yields code 3, while an outer
		// code of -1 stays -1 whatever the inner values are.
		if (baseMessage.getCode() == 0) {
			baseMessage.setCode(Integer.valueOf(info.getErrCode()));
			baseMessage.setMessage(info.getMsg());
		}
		// rawData is logged only after parsing, so an exception in the parse or merge skips this
		// log.
		Log.d("rawData", rawData);
		this.receiveData(baseMessage);
	}

	public abstract void receiveData(BaseMessage message);
}
