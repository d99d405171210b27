/*
 * Decodes a device sharing request from a JSON body into private fields: sender account and user
 * id, the device's id, type, module version, serial, model, name, description and tips. Subclasses
 * and callers reach the values only through getResponse, which rebuilds a map under the JSON key
 * names with sn renamed to SN. The tips text is stored in its own field, not in the inherited
 * mMsg.
 */
package com.branoro.msmartsdk.common.datas;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataPushShareApplianceRequest extends DataPushMsg {
    private String loginAccount;
    /**
     * Primitive, so it stays 0 until getLong succeeds.
     */
    private long userId;
    private String applianceId;
    private String applianceType;
    private String wifiVersion;
    private String sn;
    private String modelNumber;
    private String applianceName;
    private String applianceDes;
    /**
     * Separate from mMsg: getResponse emits this field under tips, and this class never sets mMsg.
     */
    private String tips;

    @Override
    public int getPushCode() {
        return 6018;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> response = new HashMap<>();
        response.put("loginAccount", loginAccount);
        response.put("userId", userId);
        response.put("applianceId", applianceId);
        response.put("applianceType", applianceType);
        response.put("wifiVersion", wifiVersion);
        response.put("SN", sn);
        response.put("modelNumber", modelNumber);
        response.put("applianceName", applianceName);
        response.put("applianceDes", applianceDes);
        response.put("tips", tips);
        response.put("pushMessage", pushMessage);
        return response;
    }

    @Override
    protected DataPush parseBody(String msg) {
        try {

            // Reading stops at the first missing or non-numeric value; for example a missing
            // userId leaves userId at 0 and all later fields null, and the stack trace goes to
            // standard error.
            JSONObject json = (JSONObject) new JSONTokener(msg).nextValue();
            this.loginAccount = json.getString("loginAccount");
            this.userId = json.getLong("userId");
            this.applianceId = json.getString("applianceId");
            this.applianceType = json.getString("applianceType");
            this.wifiVersion = json.getString("wifiVersion");
            this.sn = json.getString("sn");
            this.modelNumber = json.getString("modelNumber");
            this.applianceName = json.getString("applianceName");
            this.applianceDes = json.getString("applianceDes");
            this.tips = json.getString("tips");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushShareApplianceRequest{");
        sb.append(" loginAccount='").append(loginAccount).append("' | ");
        sb.append(" userId=").append(userId).append(" | ");
        sb.append(" applianceId='").append(applianceId).append("' | ");
        sb.append(" applianceType='").append(applianceType).append("' | ");
        sb.append(" wifiVersion='").append(wifiVersion).append("' | ");
        sb.append(" sn='").append(sn).append("' | ");
        sb.append(" modelNumber='").append(modelNumber).append("' | ");
        sb.append(" applianceName='").append(applianceName).append("' | ");
        sb.append(" applianceDes='").append(applianceDes).append("' | ");
        sb.append(" tips='").append(tips).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
