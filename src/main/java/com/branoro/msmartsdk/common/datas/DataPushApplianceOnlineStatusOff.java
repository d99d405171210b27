/*
 * Handles the push registered for appliance/online/status/off. parseBody reads applianceId and
 * tips from the JSON body, and getResponse returns them together with the raw push string.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataPushApplianceOnlineStatusOff extends DataPushMsg {
    private static final String TAG = "DataPushApplianceOnlineStatusOff";

    public String mApplianceId;

    @Override
    public int getPushCode() {
        return 6003;
    }

    @Override
    public Map<String, Object> getResponse() {
        // Keys follow the JSON names, plus pushMessage, which holds the full push string rather
        // than the body.
        Map<String, Object> res = new HashMap<String, Object>();
        res.put("applianceId", mApplianceId);
        res.put("tips", mMsg);
        res.put("pushMessage", pushMessage);
        return res;
    }

    @Override
    protected DataPush parseBody(String body) {
        // Only nextValue and getString, inside the try, are covered by the JSONException handler.
        JSONTokener jsonTokener = new JSONTokener((body));
        try {
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            // applianceId is read first, so a missing tips key still leaves the id set and only
            // mMsg unset. The error is logged and the object is returned anyway.
            mApplianceId = jsonObject.getString("applianceId");
            mMsg = jsonObject.getString("tips");
        } catch (JSONException e) {
            LogUtils.e(TAG, "parseBody: " + e.getMessage());
        }
        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushApplianceOnlineStatusOff{");
        sb.append(" mApplianceId='").append(mApplianceId).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
