/*
 * Same flow for a device check: status from IsSuccess, then on code 0 the whole reply is mapped
 * onto CheckBean through GsonUtils.
 */
package com.branoro.api.response;

import com.branoro.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;
import com.branoro.json.CheckBean;
import com.branoro.util.GsonUtils;

public abstract class CheckDeviceResponse implements ResponseHandler {
	BaseMessage baseMessage;
	protected JsonParser parser = JsonParser.getInstance();

	public void DataReceive(String result) {
		baseMessage = parser.IsSuccess(result);
		CheckBean info = null;

		if (baseMessage.getCode() == 0)
			info = GsonUtils.parseJsonToObject(result, CheckBean.class);

		// For any non-zero code info is passed on as null.
		this.receiveData(baseMessage, info);
	}

	public abstract void receiveData(BaseMessage bm, CheckBean mConditionInfo);
}
