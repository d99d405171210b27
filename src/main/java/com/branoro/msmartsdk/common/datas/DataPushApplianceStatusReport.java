/*
 * Parses appliance status reports and is registered for both appliance/status/report and
 * appliance/vital/data/report. parseBody takes applianceId and an encoded msg from the JSON body.
 * It decodes msg with the push's user id and the SDK app key, then logs it through
 * Util.hexPushStringToBytes. getResponse returns only the appliance id and the decoded message.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.EncodeAndDecodeUtils;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataPushApplianceStatusReport extends DataPushMsg {
    private static final String TAG = "DataPushApplianceStatusReport";

    public String mApplianceId;//当前的设备id

    @Override
    public int getPushCode() {
        return 6001;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> res = new HashMap<String, Object>();
        res.put("applianceId", mApplianceId);
        // The key is msg here, not tips as in the other push classes, and no pushMessage entry is
        // added.
        res.put("msg", mMsg);
        return res;
    }

    @Override
    protected DataPush parseBody(String body) {
        try {
            JSONTokener jsonTokener = new JSONTokener((body));
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            mApplianceId = jsonObject.getString("applianceId");
            mMsg = jsonObject.getString("msg");
            // Depends on DataPush.parse setting mUserId before it calls parseBody. The decoded
            // text replaces the encoded value in mMsg.
            mMsg = EncodeAndDecodeUtils.getInstance().
                    daesWithUserIdAndKey(mMsg, mUserId, MSmartSDK.getInstance().getAppKey());
            // The converted value is only logged and is not kept.
            LogUtils.i(TAG, Util.hexPushStringToBytes(mMsg));
        } catch (JSONException e) {
            LogUtils.e(TAG, "parseBody:" + e.getMessage());
        }
        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushApplianceStatusReport{");
        sb.append(" mApplianceId='").append(mApplianceId).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
