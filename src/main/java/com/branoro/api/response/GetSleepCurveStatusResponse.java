/*
 * Turns a sleep-curve status reply into a status message and an array of CurveSleep for the
 * subclass.
 */
package com.branoro.api.response;

import com.branoro.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.api.model.CurveSleep;
import com.branoro.api.model.MessageInfo;
import com.branoro.bean.BaseMessage;

public abstract class GetSleepCurveStatusResponse implements ResponseHandler {
	BaseMessage baseMessage;
	protected JsonParser parser = JsonParser.getInstance();

	/**
	 * Reads and updates the baseMessage field, so DataReceive must set it before calling this; on
	 * code 0 the parsed errCode and message replace the status.
	 */
	private CurveSleep[] getCurveArr(String result) {
		MessageInfo mMessageInfo = parser.getSleepCurveStatusResponse(result);
		CurveSleep[] arr = new CurveSleep[4];
		arr = (CurveSleep[]) mMessageInfo.getBeanInfo();
		if (baseMessage.getCode() == 0) {
			baseMessage.setCode(Integer.valueOf(mMessageInfo.getErrCode()));
			baseMessage.setMessage(mMessageInfo.getMsg());
		}
		return arr;
	}

	public void DataReceive(String result) {
		baseMessage = parser.IsSuccess(result);
		this.receiveData(baseMessage, this.getCurveArr(result));
	}

	public abstract void receiveData(BaseMessage baseMessage, CurveSleep[] list);
}
