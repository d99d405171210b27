/*
 * Parses the push registered for appliance/add. Its JSON body gives an appliance id, a home group
 * number, a home group id and a tips text. parseBody copies them into fields, and getResponse
 * returns them under the JSON key names with the full push string added.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataPushFamilyAddDevice extends DataPushMsg {

    private static final String TAG = "DataPushFamilyAddDevice";

    public String mDeviceId;
    public String mFamilyId;
    public String mFamilyNum;

    @Override
    public int getPushCode() {
        return 6016;
    }

    @Override
    public Map<String, Object> getResponse() {
        // Keys follow the JSON names read in parseBody. Any field left unparsed appears with a
        // null value.
        Map<String, Object> map = new HashMap<>();
        map.put("applianceId", mDeviceId);
        map.put("tips", mMsg);
        map.put("homegroupId", mFamilyId);
        map.put("homegroupNumber", mFamilyNum);
        map.put("pushMessage", pushMessage);
        return map;
    }

    @Override
    protected DataPush parseBody(String body) {
        try {
            JSONTokener jsonTokener = new JSONTokener((body));
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();// 转换为JSONObject
            // Keys are read in this order, so a missing homegroupNumber leaves mFamilyNum,
            // mFamilyId and mMsg unset while mDeviceId is kept. The error is only logged.
            mDeviceId = jsonObject.getString("applianceId");
            mFamilyNum = jsonObject.getString("homegroupNumber");
            mFamilyId = jsonObject.getString("homegroupId");
            mMsg = jsonObject.getString("tips");
        } catch (JSONException e) {
            LogUtils.e(TAG,"parseBody", e.getMessage());
        }
        return this;
    }

    @Override
    public String toString() {
        // Unlike the other push classes here, it does not append super.toString(), so header
        // fields such as mId, mUserId and mDeadline are not printed.
        final StringBuilder sb = new StringBuilder("DataPushFamilyAddDevice{");
        sb.append(" mDeviceId='").append(mDeviceId).append("' | ");
        sb.append(" mMsg='").append(mMsg).append("' | ");
        sb.append(" mFamilyId='").append(mFamilyId).append("' | ");
        sb.append(" mFamilyNum='").append(mFamilyNum).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append('}');
        return sb.toString();
    }
}
