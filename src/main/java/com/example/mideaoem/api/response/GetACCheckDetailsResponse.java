/*
 * Handles the reply to an air conditioner check-details request. It takes the outer status,
 * decodes the payload with the SecurityHandle and access token, and parses it into a MessageInfo.
 * The status and the detail items then go to receiveData.
 */
package com.example.mideaoem.api.response;

import android.util.Log;

import com.example.mideaoem.api.JsonParser;
import com.branoro.api.handler.ResponseHandler;
import com.example.mideaoem.api.handler.SecurityHandle;
import com.branoro.bean.BaseMessage;
import com.branoro.api.model.AcCheckItemDetails;
import com.example.mideaoem.model.CheckDetails;
import com.branoro.api.model.MessageInfo;

/*Json 返回验证函数类*/

/**
 *	GetACCheckDetailsResponse 空调体检详情的回调函数
 *
 */

public abstract class GetACCheckDetailsResponse implements ResponseHandler {

    SecurityHandle builder;
    BaseMessage baseMessage;
    String accessToken;
    String rawData;
    protected JsonParser parser = JsonParser.getInstance();

    public abstract void receiveData(BaseMessage message, AcCheckItemDetails[] details);

    public GetACCheckDetailsResponse(SecurityHandle builder, String accessToken) {
        this.builder = builder;
        this.accessToken = accessToken;
    }

    /**
     * Builds a CheckDetails with fixed sample counts and forces baseMessage's code to 0, so
     * baseMessage must already be set by DataReceive.
     */
    private CheckDetails getDemoDetails() {
        baseMessage.setCode(0);
        CheckDetails info = new CheckDetails();
        info.setCheckNum(99);
        info.setGeneralFailure(8);
        info.setNormNum(91);
        info.setMinorFault(0);
        info.setProposeDes("");
        info.setProposeAction(1);
        info.setLastCheckTime("2015-05-25");
        info.setSeriousFault(0);
        return info;
    }

    @Override
    public void DataReceive(String paramString) {
        baseMessage = parser.IsSuccess(paramString);
        rawData = parser.decodeReturnData(paramString, builder, accessToken);
        Log.d("rawData", rawData);
        MessageInfo messageInfo = parser.AcCheckDetailsResponse(rawData);
        new CheckDetails();
        // Only an outer code of 0 is replaced by the inner error code and message. The details are
        // passed either way, as getBeanInfo's value cast to AcCheckItemDetails[].
        if (baseMessage.getCode() == 0) {
            baseMessage.setCode(Integer.valueOf(messageInfo.getErrCode()));
            baseMessage.setMessage(messageInfo.getMsg());
        }
        receiveData(baseMessage, (AcCheckItemDetails[]) messageInfo.getBeanInfo());
    }

}
