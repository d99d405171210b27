/*
 * Keeps a push body as raw text instead of parsing it, and reports it together with the inherited
 * deadline and push message. parseBody only stores the string, so content is null until it runs.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class DataPushPro2Base extends DataPushMsg {

    private static final String TAG = "DataPushPro2Base";
    public String content;
    @Override
    public int getPushCode() {
        return 6005;
    }

    @Override
    protected DataPush parseBody(String msg) {
        try {
            // No JSON parsing happens: the whole body, whatever its format, becomes content.
            this.content = msg;
        }catch (Exception e){
            LogUtils.e(TAG,"parseBody："+e.getMessage());
        }
        return this;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> result = new HashMap<>();
        result.put("content",content);
        // The inherited mDeadline is published under the key time.
        result.put("time",mDeadline);
        result.put("pushMessage",pushMessage);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushPro2Base{");
        sb.append(" content=").append(content).append(" | ");
        sb.append(" mDeadline=").append(mDeadline).append(" | ");
        sb.append(" pushMessage=").append(pushMessage).append(" | ");
        sb.append(" mId=").append(mId).append(" | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
