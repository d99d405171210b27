/*
 * Checks whether an email is free. The status comes from the shared parser, and the availability
 * value is read only when that status is 0.
 */
package com.example.mideaoem.api.response;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;

/**
 *	CheckEmailAvailable 验证邮箱是否可用
 *
 */

public abstract class CheckEmailAvailable implements ResponseHandler {
	BaseMessage base;
	protected JsonParser parser;
	/**
	 * Starts at -1 and is only overwritten on success, so a failure passes -1 or a value left by
	 * an earlier reply.
	 */
	int status = -1;

	public CheckEmailAvailable() {
		parser = JsonParser.getInstance();
	}

	public abstract void notifyData(BaseMessage base, int paramInt);

	@Override
	public void DataReceive(String paramString) {
		base = parser.IsSuccess(paramString);
		if (base.getCode() == 0)
			status = parser.CheckEmailAvailableResponse(paramString);
		notifyData(base, status);
	}

}
