/*
 * Handles the reply to creating a family and always passes the status and a Family to notifyData.
 */
package com.example.mideaoem.api.response;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;
import com.example.mideaoem.model.Family;

/**
 *	CreateFamilyResponse 创建家庭时验证函数
 *
 */

public abstract class CreateFamilyResponse implements ResponseHandler {
	BaseMessage baseMessage;
	Family info;
	protected JsonParser parser = JsonParser.getInstance();

	public abstract void notifyData(BaseMessage message, Family info);

	public CreateFamilyResponse() {
		info = new Family();
	}

	@Override
	public void DataReceive(String paramString) {
		baseMessage = parser.IsSuccess(paramString);
		if (baseMessage.getCode() == 0) {
			info = JsonParser.getInstance().createFamilyResponse(paramString);
		} else {
			// On failure the Family made in the constructor carries the error code and message.
			// The same object is reused by later failures unless a success has replaced it.
			info.setCode(baseMessage.getCode());
			info.setMessage(baseMessage.getMessage());
		}
		notifyData(baseMessage, info);
	}
}
