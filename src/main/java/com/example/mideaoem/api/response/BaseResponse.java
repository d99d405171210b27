/*
 * Parses a reply's status into the baseMessage field with the shared parser and calls no callback;
 * the type field is not set here.
 */
package com.example.mideaoem.api.response;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;

/**
 *	BaseResponse 以此类为基类，将BaseMessage字段默认处理
 *
 */

public abstract class BaseResponse implements ResponseHandler{
	BaseMessage baseMessage;
	protected JsonParser parser = JsonParser.getInstance();
	int type;

	@Override
	public void DataReceive(String paramString) {
		baseMessage = parser.IsSuccess(paramString);

	}
}
