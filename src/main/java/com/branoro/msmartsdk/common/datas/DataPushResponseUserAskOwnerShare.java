/*
 * Decodes a device sharing push: who sent it, the device's id, type, module version, serial,
 * model, name and description, plus accept and online flags. parseBody reads every key from the
 * JSON body in a fixed order, and getResponse republishes them, turning the accept and online
 * strings into Booleans and the sn key into SN. Both getResponse and toString read only what
 * parseBody stored.
 */
package com.branoro.msmartsdk.common.datas;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataPushResponseUserAskOwnerShare extends DataPushMsg {

    private static final String TAG = "DataPushResponseUserAskOwnerShare";
    /**
     * 发起分享的账号
     */
    public String mAccount;
    /**
     * 要共享的设备id
     */
    public String mDeviceId;
    /**
     * 用户ID
     */
    public long userId;
    /**
     * 设备类型
     */
    public String mDeviceType;
    /**
     * Wifi模组版本号
     */
    public String mWifiVersion;
    /**
     * 设备的SN
     */
    public String mSN;
    /**
     * 设备型号
     */
    public String mModelNumber;
    /**
     * 设备名称
     */
    public String mDeviceName;
    /**
     * 设备简介
     */
    public String mDeviceDes;
    /**
     * 是否接受
     * 1:接受
     * 其他:不接受
     */
    public String mAccept;
    /**
     * 设备在线状态
     * 1:在线
     * 其他:离线
     */
    public String mOnlineStatus;

    /**
     * TextUtils.isEmpty guards the null case before equals, so an accept key that was never read
     * yields false.
     */
    private boolean isAccept() {
        return (!TextUtils.isEmpty(mAccept)) && mAccept.equals("1");
    }


    /**
     * Same rule for the online flag: "1" is online, and a null left by a failed parse reads as
     * offline.
     */
    private boolean isOnline() {
        return (!TextUtils.isEmpty(mOnlineStatus)) && mOnlineStatus.equals("1");
    }

    @Override
    public int getPushCode() {
        return 6015;
    }

    @Override
    protected DataPush parseBody(String msg) {
        try {

            // Keys are read strictly in this order and the first missing or mistyped one ends
            // reading; for example a userId of "abc" fails getLong, so userId stays 0 and every
            // field from applianceType on stays null.
            JSONObject json = (JSONObject) new JSONTokener(msg).nextValue();
            //发起信息的用户账号
            this.mAccount = json.getString("loginAccount");
            //要共享的设备id
            this.mDeviceId = json.getString("applianceId");
            this.mMsg = json.getString("tips");
            // userId is a primitive long, so if it is never read the map and toString report 0
            // rather than null.
            this.userId = json.getLong("userId");
            this.mDeviceType = json.getString("applianceType");
            this.mWifiVersion = json.getString("wifiVersion");
            this.mSN = json.getString("sn");
            this.mModelNumber = json.getString("modelNumber");
            this.mDeviceName = json.getString("applianceName");
            this.mDeviceDes = json.getString("applianceDes");
            this.mAccept = json.getString("accept");
            this.mOnlineStatus = json.getString("onlineStatus");
        } catch (JSONException e) {
            LogUtils.e(TAG, "parseBody", e.getMessage());
        }

        return this;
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
        // The map key is SN in capitals, although the JSON key is sn.
        response.put("SN", mSN);
        response.put("modelNumber", mModelNumber);
        response.put("applianceName", mDeviceName);
        response.put("applianceDes", mDeviceDes);
        response.put("accept", isAccept());
        // onlineStatus goes out as a Boolean, not as the stored string.
        response.put("onlineStatus", isOnline());
        response.put("pushMessage", pushMessage);

        return response;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushResponseUserAskOwnerShare{");
        sb.append(" mAccount='").append(mAccount).append("' | ");
        sb.append(" mDeviceId='").append(mDeviceId).append("' | ");
        sb.append(" mMsg='").append(mMsg).append("' | ");
        sb.append(" userId='").append(userId).append("' | ");
        sb.append(" mDeviceType='").append(mDeviceType).append("' | ");
        sb.append(" mWifiVersion='").append(mWifiVersion).append("' | ");
        sb.append(" mSN='").append(mSN).append("' | ");
        sb.append(" mModelnumber='").append(mModelNumber).append("' | ");
        sb.append(" mDeviceName='").append(mDeviceName).append("' | ");
        sb.append(" mDeviceDes='").append(mDeviceDes).append("' | ");
        sb.append(" mAccept='").append(mAccept).append("' | ");
        // Unlike mAccept, the online state is printed in its converted Boolean form.
        sb.append(" isOnline='").append(isOnline()).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append('}');
        return sb.toString();
    }
}
