/*
 * Decodes the answer to a join request: accept flag, admin account, member account, family number,
 * family id and tips. parseBody keeps the strings as received; getResponse converts accept to a
 * Boolean and emits the other values under the JSON keys, so the map is only meaningful after
 * parseBody.
 */
package com.branoro.msmartsdk.common.datas;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataPushJoinFamilyResponse extends DataPushMsg {

    private static final String TAG = "DataPushJoinFamilyResponse";
    public String mAccept;
    public String mParentAccount;
    public String mMemberAccount;
    public String mFamilyNumber;
    public String mFamilyId;

    /**
     * Only "1" counts as accepted; a null or empty value short-circuits before equals, so no
     * NullPointerException arises.
     */
    private boolean isAccept() {
        return (!TextUtils.isEmpty(mAccept)) && mAccept.equals("1");
    }

    @Override
    public int getPushCode() {
        return 6009;
    }

    @Override
    protected DataPush parseBody(String msg) {

        try {
            JSONObject json = (JSONObject) new JSONTokener(msg).nextValue();
            // accept is read first, so a body lacking it leaves every field, mMsg included, unset.
            this.mAccept = json.getString("accept");
            // adminAccount and memAccount are the JSON keys, and getResponse reuses these names
            // rather than loginAccount.
            this.mParentAccount = json.getString("adminAccount");
            this.mMemberAccount = json.getString("memAccount");
            this.mFamilyNumber = json.getString("homegroupNumber");
            this.mFamilyId = json.getString("homegroupId");
            this.mMsg = json.getString("tips");
        } catch (JSONException e) {
            LogUtils.e(TAG, "parseBody", e.getMessage());
        }

        return this;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> response = new HashMap<>();
        response.put("homegroupId", mFamilyId);
        response.put("homegroupNumber", mFamilyNumber);
        response.put("memAccount", mMemberAccount);
        response.put("adminAccount", mParentAccount);
        // Example: accept "1" gives true, while "0" or a missing value gives false.
        response.put("accept", isAccept());
        response.put("tips", mMsg);
        response.put("pushMessage", pushMessage);
        return response;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushJoinFamilyResponse{");
        sb.append(" mAccept='").append(mAccept).append("' | ");
        sb.append(" mParentAccount='").append(mParentAccount).append("' | ");
        sb.append(" mMemberAccount='").append(mMemberAccount).append("' | ");
        sb.append(" mFamilyNumber='").append(mFamilyNumber).append("' | ");
        sb.append(" mFamilyId='").append(mFamilyId).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
