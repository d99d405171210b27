/*
 * Carries one push whose JSON body describes a login account, an appliance and its details, a user
 * id and a tips message. parseBody fills the public fields and the inherited mMsg from a body
 * string and returns this. getResponse then republishes the same values in a map under the body's
 * key names, together with the inherited pushMessage. getPushCode returns the fixed code 6014 for
 * this kind of push.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataPushUserAskOwnerShare extends DataPushMsg {

    private static final String TAG = "DataPushUserAskOwnerShare";

    public long userId;

    public String mAccount;
    public String mDeviceId;
    public String mDeviceType;
    public String mWifiVersion;
    public String mSN;
    public String mModelnumber;
    public String mDeviceName;
    public String mDeviceDes;


    @Override
    public int getPushCode() {
        return 6014;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> response = new HashMap<>();

        response.put("loginAccount", mAccount);
        response.put("applianceId", mDeviceId);
        response.put("tips", mMsg);
        response.put("userId", userId);
        response.put("applianceType", mDeviceType);
        response.put("wifiVersion", mWifiVersion);
        // The map key is upper-case "SN" while parseBody reads lower-case "sn", so renaming either
        // side changes what callers or the parser see.
        response.put("SN", mSN);
        response.put("modelNumber", mModelnumber);
        response.put("applianceName", mDeviceName);
        response.put("applianceDes", mDeviceDes);
        response.put("pushMessage", pushMessage);
        return response;
    }

    @Override
    protected DataPush parseBody(String bodyData) {
        try {
            JSONTokener jsonTokener = new JSONTokener(bodyData);
            // The cast assumes the body's top-level value is a JSON object.
            JSONObject body = (JSONObject) jsonTokener.nextValue();

            // Fields are read in order, and getString or getLong throws JSONException on a missing
            // key. So a body lacking "userId" leaves mAccount, mDeviceId and mMsg set, while every
            // later field keeps its previous value (null, or 0 for userId, on a fresh object).
            mAccount = body.getString("loginAccount");
            mDeviceId = body.getString("applianceId");
            mMsg = body.getString("tips");
            userId = body.getLong("userId");
            mDeviceType = body.getString("applianceType");
            mWifiVersion = body.getString("wifiVersion");
            mSN = body.getString("sn");
            mModelnumber = body.getString("modelNumber");
            mDeviceName = body.getString("applianceName");
            mDeviceDes = body.getString("applianceDes");

        } catch (JSONException e) {
            LogUtils.e(TAG, "parseBody", e.getMessage());
        }

        // Returned even after a parse failure, so callers get a partly filled object rather than
        // an error.
        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushUserAskOwnerShare{");
        sb.append(" mAccount='").append(mAccount).append("' | ");
        sb.append(" mDeviceId='").append(mDeviceId).append("' | ");
        sb.append(" mMsg='").append(mMsg).append("' | ");
        sb.append(" userId='").append(userId).append("' | ");
        sb.append(" mDeviceType='").append(mDeviceType).append("' | ");
        sb.append(" mWifiVersion='").append(mWifiVersion).append("' | ");
        sb.append(" mSN='").append(mSN).append("' | ");
        sb.append(" mModelnumber='").append(mModelnumber).append("' | ");
        sb.append(" mDeviceName='").append(mDeviceName).append("' | ");
        sb.append(" mDeviceDes='").append(mDeviceDes).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append('}');
        return sb.toString();
    }
}
