/*
 * Handles replies that carry only a status. The shared JSON parser turns the text into a
 * BaseMessage, which is stored and passed straight to notifyData whatever its code.
 */
package com.example.mideaoem.api.response;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;

/**
 *	BaseMessageResponse 只返回BaseMessage的回调函数
 *
 */

public abstract class BaseMessageResponse implements ResponseHandler {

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
