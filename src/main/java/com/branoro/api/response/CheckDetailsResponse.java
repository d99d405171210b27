/*
 * Parses a check-details reply: IsSuccess supplies the status, and only on code 0 is the whole
 * reply text mapped by GsonUtils onto CheckDetails.
 */
package com.branoro.api.response;

import com.branoro.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;
import com.branoro.json.CheckDetails;
import com.branoro.util.GsonUtils;

public abstract class CheckDetailsResponse implements ResponseHandler {
	BaseMessage baseMessage;
	protected JsonParser parser = JsonParser.getInstance();

	public void DataReceive(String result) {
		baseMessage = parser.IsSuccess(result);
		CheckDetails checkDetails = null;
		if (baseMessage.getCode() == 0)
			checkDetails = GsonUtils.parseJsonToObject(result,
					CheckDetails.class);
		// On any other code checkDetails is still null, so receiveData must accept a null payload.
		this.receiveData(baseMessage, checkDetails);
	}

	public abstract void receiveData(BaseMessage baseMessage,
			CheckDetails checkDetails);
}
