/*
 * Turns the raw reply to an add-appointment request into a status message and the new appointment
 * id, then hands both to receiveData.
 */
package com.branoro.api.response;

import com.branoro.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.api.model.MessageInfo;
import com.branoro.bean.BaseMessage;

public abstract class AddDeviceAppointResponse implements ResponseHandler {
	BaseMessage baseMessage;
	protected JsonParser parser = JsonParser.getInstance();

	public void DataReceive(String result) {
		baseMessage = parser.IsSuccess(result);
		MessageInfo mMessageInfo = null;
		// The body is parsed only on a zero status; a non-"0" errCode then replaces the status
		// code and text, and Integer.valueOf throws if that code is not numeric.
		if (baseMessage.getCode() == 0) {
			mMessageInfo = parser.addApplianceAppointResponse(result);
			if (!mMessageInfo.getErrCode().equals(MessageInfo.OKCODE)) {
				baseMessage.setCode(Integer.valueOf(mMessageInfo.getErrCode()));
				baseMessage.setMessage(mMessageInfo.getMsg());
			}
		}
		// An empty string is passed when the body was never parsed; otherwise the payload is cast
		// to String.
		this.receiveData(this.baseMessage, mMessageInfo == null ? "": (String) mMessageInfo.getBeanInfo());
	}

	public abstract void receiveData(BaseMessage baseMessage, String appId);
}
