/*
 * Handles the reply to a sleep curve command. The outer status comes from the shared parser, and
 * the payload is decoded with the SecurityHandle and access token. The parsed inner result can
 * then refine the status before receiveData is called.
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
 *	CurveSleepResponse 曲线睡眠解析函数
 *
 */

public abstract class CurveSleepResponse implements ResponseHandler {

    SecurityHandle builder;
    BaseMessage baseMessage;
    String accessToken;
    String rawData;
    protected JsonParser parser = JsonParser.getInstance();

    public abstract void receiveData(BaseMessage message);

    public CurveSleepResponse(SecurityHandle builder, String accessToken) {
        this.builder = builder;
        this.accessToken = accessToken;
    }

    @Override
    public void DataReceive(String paramString) {
        baseMessage = parser.IsSuccess(paramString);
        rawData = parser.decodeReturnData(paramString, builder, accessToken);
        Log.d("rawData", rawData);
        MessageInfo messageInfo = parser.CloseSleepCurveResponse(rawData);
        // The inner error code and message replace the outer ones only when the outer code is 0,
        // so an outer failure is never hidden; a non-numeric inner code makes Integer.valueOf
        // throw.
        if (baseMessage.getCode() == 0) {
            baseMessage.setCode(Integer.valueOf(messageInfo.getErrCode()));
            baseMessage.setMessage(messageInfo.getMsg());
        }
        receiveData(baseMessage);
    }

}
