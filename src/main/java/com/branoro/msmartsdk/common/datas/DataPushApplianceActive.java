/*
 * Parses the push registered for appliance/active. Its JSON body gives one appliance id, an old
 * and a new home group number, an old and a new home group id, an old and a new user id, and a
 * tips text. parseBody copies these into public fields, and getResponse returns them under the
 * same JSON key names, adding the raw push string.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataPushApplianceActive extends DataPushMsg {
    private static final String TAG = "DataPushApplianceActive";

    public String mApplianceId;//当前的设备id
    public String mFamilyNumberOld;//原家庭号
    public String mFamilyIdOld;//原家庭的id
    public String mFamilyNumberNew;//新家庭号
    public String mFamilyIdNew;//新家庭id
    public String mNewUserId;//新用户id
    public String mOldUserId;//原用户id

    @Override
    public int getPushCode() {
        return 6004;
    }

    @Override
    public Map<String, Object> getResponse() {
        // Keys match the JSON keys read in parseBody. Fields that were never parsed appear with
        // null values, which HashMap allows.
        Map<String, Object> res = new HashMap<String, Object>();
        res.put("applianceId", mApplianceId);
        res.put("oldHomegroupNumber", mFamilyNumberOld);
        res.put("oldHomegroupId", mFamilyIdOld);
        res.put("newHomegroupNumber", mFamilyNumberNew);
        res.put("newHomegroupId", mFamilyIdNew);
        res.put("newUserId", mNewUserId);
        res.put("oldUserId", mOldUserId);
        res.put("tips", mMsg);
        // pushMessage is the whole push string set by DataPush.getBody, not only the body part.
        res.put("pushMessage", pushMessage);
        return res;
    }

    @Override
    protected DataPush parseBody(String body) {
        try {
            JSONTokener jsonTokener = new JSONTokener((body));
            // nextValue reads a single JSON value, and the cast expects the body to be a JSON
            // object.
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();

            // Keys are read in this order and getString throws on a missing key. The first missing
            // key leaves it and every later field unset, and the error is only logged. The object
            // is still returned.
            mApplianceId = jsonObject.getString("applianceId");
            mFamilyNumberOld = jsonObject.getString("oldHomegroupNumber");
            mFamilyIdOld = jsonObject.getString("oldHomegroupId");
            mFamilyNumberNew = jsonObject.getString("newHomegroupNumber");
            mFamilyIdNew = jsonObject.getString("newHomegroupId");
            mNewUserId = jsonObject.getString("newUserId");
            mOldUserId = jsonObject.getString("oldUserId");
            mMsg = jsonObject.getString("tips");
        } catch (JSONException e) {
            LogUtils.e(TAG, "parseBody : " + e.getMessage());
        }
        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushApplianceActive{");
        sb.append(" mApplianceId='").append(mApplianceId).append("' | ");
        sb.append(" mFamilyNumberOld='").append(mFamilyNumberOld).append("' | ");
        sb.append(" mFamilyIdOld='").append(mFamilyIdOld).append("' | ");
        sb.append(" mFamilyNumberNew='").append(mFamilyNumberNew).append("' | ");
        sb.append(" mFamilyIdNew='").append(mFamilyIdNew).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
