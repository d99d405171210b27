/*
 * Handles the reply to a forgotten-password request. The shared parser builds a BaseMessage from
 * the text, which is kept in a field and handed to notifyData.
 */
package com.example.mideaoem.api.response;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;

/**
 *	ForgetPasswdResponse 忘记密码的回调函数
 *
 */

public abstract class ForgetPasswdResponse implements ResponseHandler {

    BaseMessage baseMessage;
    String deviceId;
    protected JsonParser parser = JsonParser.getInstance();

    public abstract void notifyData(BaseMessage message);

    @Override
    public void DataReceive(String paramString) {
        baseMessage = parser.IsSuccess(paramString);
        notifyData(baseMessage);
    }

}
