/*
 * Checks a sleep-curve update reply: IsSuccess gives the status, and the parser's
 * UpdateSleepCurveResponse reads the body on every call.
 */
package com.branoro.api.response;

import com.branoro.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.api.model.MessageInfo;
import com.branoro.bean.BaseMessage;

public abstract class UpdateSleepCurveResponse implements ResponseHandler {
	BaseMessage baseMessage;
	protected JsonParser parser = JsonParser.getInstance();

	public void DataReceive(String result) {
		baseMessage = parser.IsSuccess(result);
		MessageInfo msgInfo = parser.UpdateSleepCurveResponse(result);
		// Only on code 0 does the parsed errCode replace the status code and text; Integer.valueOf
		// throws for a non-numeric code.
		if (baseMessage.getCode() == 0) {
			baseMessage.setCode(Integer.valueOf(msgInfo.getErrCode()));
			baseMessage.setMessage(msgInfo.getMsg());
		}
		this.receiveData(baseMessage);
	}

	public abstract void receiveData(BaseMessage baseMessage);
}
