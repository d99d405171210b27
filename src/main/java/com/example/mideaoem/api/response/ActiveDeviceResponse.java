/*
 * Handles the reply to a device activation. The shared parser reads the status, and on code 0 the
 * device id is extracted before both go to notifyData.
 */
package com.example.mideaoem.api.response;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;

/**
 *	ActiveDeviceResponse 输入设备序号时验证函数
 *
 */

public abstract class ActiveDeviceResponse implements ResponseHandler {

    BaseMessage baseMessage;
    String deviceId;
    protected JsonParser parser = JsonParser.getInstance();

    public abstract void notifyData(BaseMessage message,String deviceId);

    @Override
    public void DataReceive(String paramString) {
        baseMessage = parser.IsSuccess(paramString);
        if (baseMessage.getCode() == 0) {
        	// Only assigned on success, so a failed reply passes null or an id kept from an
        	// earlier reply.
        	deviceId=JsonParser.getInstance()
					.activeApplianceResponse(paramString);
        }
        notifyData(baseMessage,deviceId);
    }

}
