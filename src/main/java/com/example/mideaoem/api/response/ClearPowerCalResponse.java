/*
 * Handles the reply to clearing power statistics, always calling dataReceived with one
 * BaseMessage.
 */
package com.example.mideaoem.api.response;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;
import com.branoro.api.model.MessageInfo;

/**
 *	ClearPowerCalResponse 清除电量统计的回调函数
 *
 */

public abstract class ClearPowerCalResponse implements ResponseHandler {
	BaseMessage base;
	String accessToken;

	public abstract void dataReceived(BaseMessage base);

	public ClearPowerCalResponse(String accessToken) {
		this.accessToken = accessToken;
	}

	@Override
	public void DataReceive(String paramString) {
		base = JsonParser.getInstance().IsSuccess(paramString);
		try {
			// The appliance reply's error code and message replace those from IsSuccess even when
			// IsSuccess reported a failure; if parsing or number conversion throws, the IsSuccess
			// values stay.
			MessageInfo message = JsonParser.getInstance()
					.applianceSendResponse(paramString);
			base.setCode(Integer.valueOf(message.getErrCode()));
			base.setMessage(message.getMsg());

		} catch (Exception e) {
			e.printStackTrace();
		}
		dataReceived(base);
	}
}
