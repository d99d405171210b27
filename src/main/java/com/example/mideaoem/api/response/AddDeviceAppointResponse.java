/*
 * Handles the reply to adding a device appointment. The outer status comes from the shared parser.
 * Only on code 0 is the payload decoded with the SecurityHandle and access token and parsed into a
 * MessageInfo. A non-zero inner error code then replaces the outer code and message before
 * receiveData is called.
 */
package com.example.mideaoem.api.response;

import android.util.Log;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.example.mideaoem.api.handler.SecurityHandle;
import com.branoro.bean.BaseMessage;
import com.branoro.api.model.MessageInfo;

/*Json 返回验证函数类*/

/**
 *	AddDeviceAppointResponse AddDeviceAppoint 的回调函数
 *
 */

public abstract class AddDeviceAppointResponse implements ResponseHandler {

    SecurityHandle builder;
    BaseMessage baseMessage;
    String accessToken;
    String rawData;
    protected JsonParser parser = JsonParser.getInstance();

    public abstract void receiveData(BaseMessage message, String beanInfo);

    public AddDeviceAppointResponse(SecurityHandle builder, String accessToken) {
        this.builder = builder;
        this.accessToken = accessToken;
    }

    private BaseMessage getSuccessMessage() {
        BaseMessage base = new BaseMessage();
        base.setCode(0);
        base.setMessage("Success!");
        return base;
    }

    @Override
    public void DataReceive(String paramString) {
        baseMessage = parser.IsSuccess(paramString);
        MessageInfo message = null;
        if (baseMessage.getCode() == 0) {
            rawData = parser.decodeReturnData(paramString, builder, accessToken);
            message = parser.addApplianceAppointResponse(rawData);
            // errCode is compared as text, so "0" means success; any other value must be numeric
            // or Integer.valueOf throws.
            if (!message.getErrCode().equals("0")) {
                baseMessage.setCode(Integer.valueOf(message.getErrCode()));
                baseMessage.setMessage(message.getMsg());
            }
        }
        // rawData is only assigned on a successful reply, so it stays null until then and is not
        // cleared by later failures.
        if (rawData!=null)
            Log.d("rawData",rawData);
        // no bean info when the request itself failed
        receiveData(baseMessage, message == null ? null : (String) message.getBeanInfo());
    }

}
