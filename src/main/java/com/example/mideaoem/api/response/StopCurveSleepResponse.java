/*
 * Handles the reply to turning off the sleep curve: the outer status is read, and the payload is
 * decrypted with the stored SecurityHandle and token and parsed by CloseSleepCurveResponse. The
 * inner errCode and msg override the status only when it was 0, and receiveData then delivers it.
 */
package com.example.mideaoem.api.response;

import android.util.Log;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.example.mideaoem.api.handler.SecurityHandle;
import com.branoro.bean.BaseMessage;
import com.branoro.api.model.MessageInfo;

/*
 * 关闭睡眠曲线
 */
public abstract class StopCurveSleepResponse implements ResponseHandler {
    protected JsonParser parser = JsonParser.getInstance();
    BaseMessage baseMessage;
    SecurityHandle builder;
    String accessToken;
    String rawData;

    public StopCurveSleepResponse(SecurityHandle builder, String accessToken) {
        this.builder = builder;
        this.accessToken = accessToken;
    }

    @Override
    public void DataReceive(String data) {
        baseMessage = parser.IsSuccess(data);
        // Decryption and parsing run whatever the outer code is, unlike the self-check handler,
        // which decodes only on success.
        rawData = parser.decodeReturnData(data, builder, accessToken);
        Log.d("rawData", rawData);
        MessageInfo info = parser.CloseSleepCurveResponse(rawData);
        if (baseMessage.getCode() == 0) {
            baseMessage.setCode(Integer.valueOf(info.getErrCode()));
            baseMessage.setMessage(info.getMsg());
        }
        receiveData(baseMessage);

    }


    public abstract void receiveData(BaseMessage message);


}
