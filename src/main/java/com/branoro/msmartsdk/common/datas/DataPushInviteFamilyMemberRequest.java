/*
 * Decodes a family invitation push into the inviting account, family number, family id and tips
 * text, then hands them out as a map keyed by the same JSON names. parseBody must run before
 * getResponse or toString, which only read the fields it sets.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataPushInviteFamilyMemberRequest extends DataPushMsg {

    private static final String TAG = "DataPushInviteFamilyMemberRequest";
    public String mParentAccount;
    public String mFamilyNumber;
    public String mFamilyId;

    @Override
    public int getPushCode() {
        return 6010;
    }

    @Override
    protected DataPush parseBody(String msg) {
        try {
            // Keys are read in order and a missing one stops reading, so a body without
            // homegroupId leaves mFamilyId and mMsg unset but keeps the two values already read.
            JSONObject json = (JSONObject) new JSONTokener(msg).nextValue();
            this.mParentAccount = json.getString("loginAccount");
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
        response.put("loginAccount", mParentAccount);
        response.put("tips", mMsg);
        response.put("pushMessage", pushMessage);
        return response;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushInviteFamilyMemberRequest{");
        sb.append(" mParentAccount='").append(mParentAccount).append("' | ");
        sb.append(" mFamilyNumber='").append(mFamilyNumber).append("' | ");
        sb.append(" mFamilyId='").append(mFamilyId).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        // mMsg is not printed above; it appears through DataPushMsg.toString.
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
