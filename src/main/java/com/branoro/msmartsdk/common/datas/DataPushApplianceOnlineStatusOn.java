/*
 * Handles the push registered for appliance/online/status/on. parseBody reads applianceId and tips
 * from the JSON body, and getResponse returns them together with the full push string.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

//家电上报上线
public class DataPushApplianceOnlineStatusOn extends DataPushMsg {
    private static final String TAG = "DataPushApplianceOnlineStatusOn";

    public String mApplianceId;

    @Override
    public int getPushCode() {
        return 6002;
    }

    @Override
    public Map<String, Object> getResponse() {
        // Keys follow the JSON names, plus pushMessage, which holds the whole push string set by
        // DataPush.getBody.
        Map<String, Object> res = new HashMap<String, Object>();
        res.put("applianceId", mApplianceId);
        res.put("tips", mMsg);
        res.put("pushMessage", pushMessage);
        return res;
    }

    @Override
    protected DataPush parseBody(String body) {
        try {
            JSONTokener jsonTokener = new JSONTokener((body));
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            // applianceId is read before tips, so if tips is missing the id is kept and mMsg stays
            // unset. The JSONException is only logged, and parse still returns this object.
            mApplianceId = jsonObject.getString("applianceId");
            mMsg = jsonObject.getString("tips");
        } catch (JSONException e) {
            LogUtils.e(TAG, "parseBody: " + e.getMessage());
        }
        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushApplianceOnlineStatusOn{");
        sb.append(" mApplianceId='").append(mApplianceId).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
