/*
 * Parses the push registered for appliance/owner/delete. Its JSON body describes one appliance by
 * id, type, wifi version, serial number, model, name and description, together with a login
 * account, a user id and a tips text. parseBody fills every field, but getResponse passes on only
 * the account, appliance id, user id, serial number, tips and raw push string.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

// 删除绑定设备推送
public class DataPushApplianceOwnerDelete extends DataPushMsg {

    private static final String TAG = "DataPushApplianceOwnerDelete";

    public String mAccount;
    public String mDeviceId;
    /**
     * Read from the body's userId key. This is separate from mUserId, which DataPush.parse takes
     * from the header.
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
        return 6020;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("loginAccount", mAccount);
        map.put("applianceId", mDeviceId);
        map.put("userId", sendUserId);
        // The response key is upper-case SN, although the JSON key read is sn.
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
            // All nine device keys and then tips are read in order. The first missing key stops
            // parsing, is logged, and leaves the remaining fields unset.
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
            LogUtils.e(TAG,"parseBody", e.getMessage());
        }
        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushApplianceUserShareCancel{");
        sb.append(" mAccount='").append(mAccount).append("' | ");
        sb.append(" mDeviceId='").append(mDeviceId).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
