/*
 * Turns one latest-app JSON reply into an outcome and an AppInfo and hands both to notifyData, the
 * only method a subclass must write. DataReceive parses the same JSON twice, once with IsSuccess
 * and once with App_updateResponse.
 */
package com.example.mideaoem.api.response;

import com.branoro.api.handler.ResponseHandler;
import com.branoro.api.model.AppInfo;
import com.branoro.api.model.MessageInfo;
import com.branoro.bean.BaseMessage;
import com.example.mideaoem.api.JsonParser;

/**
 * Reply of the latest-app query: the outcome and the release (version, size, download address).
 */
public abstract class GetLastestAppInfoResponse implements ResponseHandler {

	/**
	 * One shared JsonParser instance, used by both parses in DataReceive.
	 */
	protected JsonParser parser = JsonParser.getInstance();

	public abstract void notifyData(BaseMessage message, AppInfo appInfo);

	@Override
	public void DataReceive(String json) {
		BaseMessage baseMessage = parser.IsSuccess(json);
		MessageInfo info = parser.App_updateResponse(json);
		// notifyData runs once per reply, after both parses, with the release bean cast to
		// AppInfo.
		notifyData(baseMessage, (AppInfo) info.getBeanInfo());
	}
}
