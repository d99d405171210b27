/*
 * Decodes a push whose JSON body carries a device id, a family number, a family id and a tips
 * text, and hands them back as a map. parseBody fills the public fields, and getResponse and
 * toString only read them, so parseBody must run first or both report nulls.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataPushFamilyDeleteDevice extends DataPushMsg {

    private static final String TAG = "DataPushFamilyDeleteDevice";
    public String mDeviceId;//设备id
    public String mFamilyNum;//家庭编号
    public String mFamilyId;//家庭ID

    @Override
    public int getPushCode() {
        // Fixed code for this push type; each push class here returns a different one.
        return 6017;
    }

    @Override
    protected DataPush parseBody(String msg) {
        try {
            // Only JSONException is caught: fields read before a missing key keep their new
            // values, and those after it stay as before (null on a fresh object).
            JSONObject json = (JSONObject) new JSONTokener(msg).nextValue();
            mDeviceId = json.getString("applianceId");
            mFamilyNum = json.getString("homegroupNumber");
            mFamilyId = json.getString("homegroupId");
            mMsg = json.getString("tips");
        } catch (JSONException e) {
            LogUtils.e(TAG, "parseBody", e.getMessage());
        }
        return this;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> response = new HashMap<>();
        response.put("applianceId", mDeviceId);
        response.put("tips", mMsg);
        response.put("homegroupId", mFamilyId);
        response.put("homegroupNumber", mFamilyNum);
        response.put("pushMessage", pushMessage);
        return response;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushFamilyDeleteDevice{");
        sb.append(" mDeviceId='").append(mDeviceId).append("' | ");
        sb.append(" mMsg='").append(mMsg).append("' | ");
        sb.append(" mFamilyId='").append(mFamilyId).append("' | ");
        sb.append(" mFamilyNum='").append(mFamilyNum).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append('}');
        return sb.toString();
    }
}
