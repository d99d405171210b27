/*
 * Handles the login ID reply: the status and the login ID string are both parsed from the raw
 * reply and delivered together through getLoginIDResponse.
 */
package com.example.mideaoem.api.response;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;

/**
 * 获取登录ID
 */

public abstract class GetLoginIDResponse implements ResponseHandler{
    protected JsonParser parser=JsonParser.getInstance();
    BaseMessage baseMessage;
    String result = "";
    @Override
    public void DataReceive(String data) {
        //首先解析返回报文
        baseMessage = parser.IsSuccess(data);

        // 解析结果赋值给result
        result = parser.getLoginIdResponse(data);
        // The empty string set at construction is replaced by whatever getLoginIdResponse returns,
        // so the subclass should check the message code before using it.
        getLoginIDResponse(baseMessage,result);
    }
    public abstract void getLoginIDResponse(BaseMessage message,String result);
}
