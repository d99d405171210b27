/*
 * Decodes the reply to a family invitation: accept flag, member account, family number, family id
 * and tips. parseBody stores the raw strings, and getResponse turns the accept string into a
 * Boolean while passing the rest through under their JSON key names.
 */
package com.branoro.msmartsdk.common.datas;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataPushInviteFamilyMemberResponse extends DataPushMsg {

    private static final String TAG = "DataPushInviteFamilyMemberResponse";
    public String mAccept;
    public String mMemberAccount;
    public String mFamilyNumber;
    public String mFamilyId;

    /**
     * True only for the exact string "1"; null, "", "0" or "true" all give false, so a missing
     * accept key reads as a refusal.
     */
    private boolean isAccept() {
        return (!TextUtils.isEmpty(mAccept)) && mAccept.equals("1");
    }

    @Override
    public int getPushCode() {
        return 6011;
    }

    @Override
    protected DataPush parseBody(String msg) {
        try {
            JSONObject json = (JSONObject) new JSONTokener(msg).nextValue();
            // accept is read first, so if it is missing the exception lands in the catch and no
            // other field is read.
            this.mAccept = json.getString("accept");
            this.mMemberAccount = json.getString("loginAccount");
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
        response.put("loginAccount", mMemberAccount);
        // Unlike the other entries this is a Boolean, not the raw string kept in mAccept.
        response.put("accept", isAccept());
        response.put("tips", mMsg);
        response.put("pushMessage", pushMessage);
        return response;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushInviteFamilyMemberResponse{");
        sb.append(" mAccept='").append(mAccept).append("' | ");
        sb.append(" mMemberAccount='").append(mMemberAccount).append("' | ");
        sb.append(" mFamilyNumber='").append(mFamilyNumber).append("' | ");
        sb.append(" mFamilyId='").append(mFamilyId).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        // mMsg is printed only through DataPushMsg.toString.
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
