/*
 * Subclasses implement getVersionList. DataReceive parses the same reply twice, once for the
 * outcome and once for the version list, and passes both on.
 */
package com.example.mideaoem.api.response;

import com.branoro.api.handler.ResponseHandler;
import com.branoro.api.model.MessageInfo;
import com.branoro.api.model.VersionInfo;
import com.branoro.bean.BaseMessage;
import com.example.mideaoem.api.JsonParser;

import java.util.List;

/**
 * Reply of the update check: the outcome and the app versions the server offers.
 */
public abstract class CheckForUpdateResponse implements ResponseHandler {

	protected JsonParser parser = JsonParser.getInstance();

	public abstract void getVersionList(BaseMessage message, List<VersionInfo> versionList);

	@Override
	public void DataReceive(String json) {
		BaseMessage baseMessage = parser.IsSuccess(json);
		MessageInfo info = parser.Checkforupdate(json);
		// getBeanInfo is cast to a list of VersionInfo without a check, so Checkforupdate must put
		// that list there.
		getVersionList(baseMessage, (List<VersionInfo>) info.getBeanInfo());
	}
}
