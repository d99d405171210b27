/*
 * Handles the reply to adding a T1 temperature sensor. It records the outer status, decodes the
 * payload with the SecurityHandle and access token for logging, and passes only the status to
 * receiveData.
 */
package com.example.mideaoem.api.response;

import android.util.Log;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.example.mideaoem.api.handler.SecurityHandle;
import com.branoro.bean.BaseMessage;

/**
 *	AddT1TemperatureResponse 添加T1 温度传感器结果的返回函数
 *
 */

public abstract class AddT1TemperatureResponse implements ResponseHandler {

    SecurityHandle builder;
    BaseMessage baseMessage;
    String accessToken;
    String rawData;
    protected JsonParser parser = JsonParser.getInstance();

    public abstract void receiveData(BaseMessage message);

    public AddT1TemperatureResponse(SecurityHandle builder, String accessToken) {
        this.builder = builder;
        this.accessToken = accessToken;
    }

    @Override
    public void DataReceive(String paramString) {
        baseMessage = parser.IsSuccess(paramString);
        // Decoding runs whether or not the status is 0; the decoded text is logged but not parsed.
        rawData = parser.decodeReturnData(paramString, builder, accessToken);
        Log.d("rawData", rawData);
        receiveData(baseMessage);
    }

}
