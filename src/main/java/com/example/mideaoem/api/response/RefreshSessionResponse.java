/*
 * Handles a session refresh reply by reading only the success status with IsSuccess and passing it
 * to refreshSessionResponse.
 */
package com.example.mideaoem.api.response;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;

public abstract class RefreshSessionResponse implements ResponseHandler{
/**
 * The initial BaseMessage is replaced on each reply.
 */
BaseMessage base = new BaseMessage();
	@Override
	public void DataReceive(String data) {
		base= JsonParser.getInstance().IsSuccess(data);
		refreshSessionResponse(base);
	}
	

	public abstract void refreshSessionResponse(BaseMessage base);
}
