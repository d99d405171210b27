/*
 * Parses the push registered for appliance/user/share/cancel. Its JSON body names an appliance by
 * id, type, wifi version, serial number, model, name and description, plus a login account, a user
 * id and a tips text. parseBody copies each into a public field. getResponse exposes only a
 * subset, while toString prints every field followed by the inherited text.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataPushApplianceUserShareCancel extends DataPushMsg {

    private static final String TAG = "DataPushApplianceUserShareCancel";

    public String mAccount;
    public String mDeviceId;
    /**
     * Read from the body's userId key. It is distinct from mUserId, which DataPush.parse takes
     * from the header part.
     */
    public String sendUserId;
    public String deviceType;
    public String wifiVersion;
    public String deviceSn;
    public String modelNumber;
    public String deviceName;
    public String deviceDes;

    @Override
    public int getPushCode() {
        return 6013;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("loginAccount", mAccount);
        map.put("applianceId", mDeviceId);
        map.put("userId", sendUserId);
        // The response key is upper-case SN, taken from the JSON key sn. Type, wifi version,
        // model, name and description are parsed but left out of the map.
        map.put("SN", deviceSn);
        map.put("tips", mMsg);
        map.put("pushMessage", pushMessage);
        return map;
    }

    @Override
    protected DataPush parseBody(String body) {
        try {
            JSONTokener jsonTokener = new JSONTokener((body));
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();// 转换为JSONObject
            // The nine keys and then tips are read in this order, and getString throws on the
            // first missing one, leaving it and all later fields unset.
            mAccount = jsonObject.getString("loginAccount");
            mDeviceId = jsonObject.getString("applianceId");
            sendUserId = jsonObject.getString("userId");
            deviceType = jsonObject.getString("applianceType");
            wifiVersion = jsonObject.getString("wifiVersion");
            deviceSn = jsonObject.getString("sn");
            modelNumber = jsonObject.getString("modelNumber");
            deviceName = jsonObject.getString("applianceName");
            deviceDes = jsonObject.getString("applianceDes");

            mMsg = jsonObject.getString("tips");
        } catch (JSONException e) {
                // Errors are only logged. The partly filled object is still returned, and parse
                // passes it on to the caller.
                LogUtils.e(TAG,"parseBody", e.getMessage());
        }
        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushApplianceUserShareCancel{");
        sb.append(" mAccount='").append(mAccount).append("' | ");
        sb.append(" mDeviceId='").append(mDeviceId).append("' | ");
        sb.append(" sendUserId= '").append(sendUserId).append("' | ");
        sb.append(" deviceType= '").append(deviceType).append("' | ");
        sb.append(" wifiVersion= '").append(wifiVersion).append("' | ");
        sb.append(" deviceSn= '").append(deviceSn).append("' | ");
        sb.append(" modelNumber= '").append(modelNumber).append("' | ");
        sb.append(" deviceName= '").append(deviceName).append("' | ");
        sb.append(" deviceDes= '").append(deviceDes).append("' | ");
        sb.append(" mMsg= '").append(mMsg).append("' | ");
        sb.append(" pushMessage= '").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
