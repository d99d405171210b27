/*
 * Decodes a request to join a family: the asking account, its user id, family number, family id
 * and tips. parseBody fills the fields from the JSON body and getResponse copies them into a map
 * under the same key names, so it must follow parseBody.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataPushJoinFamilyRequest extends DataPushMsg {

    private static final String TAG = "DataPushJoinFamilyRequest";
    public String mMemberAccount;
    public String mJoinUserId;
    public String mFamilyNumber;
    public String mFamilyId;

    @Override
    public int getPushCode() {
        // Fixed code that separates this push from its sibling classes.
        return 6008;
    }

    @Override
    protected DataPush parseBody(String msg) {
        try {
            JSONObject json = (JSONObject) new JSONTokener(msg).nextValue();
            this.mMemberAccount = json.getString("loginAccount");
            // userId is read and returned as a string here, unlike the long userId of the sharing
            // messages.
            this.mJoinUserId = json.getString("userId");
            this.mFamilyNumber = json.getString("homegroupNumber");
            this.mFamilyId = json.getString("homegroupId");
            // A missing key stops reading at that point; earlier fields keep their values, later
            // ones stay unset, and the object is still returned.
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
        response.put("userId", mJoinUserId);
        response.put("tips", mMsg);
        response.put("pushMessage", pushMessage);
        return response;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushJoinFamilyRequest{");
        sb.append(" mMemberAccount='").append(mMemberAccount).append("' | ");
        sb.append(" mJoinUserId='").append(mJoinUserId).append("' | ");
        sb.append(" mFamilyNumber='").append(mFamilyNumber).append("' | ");
        sb.append(" mFamilyId='").append(mFamilyId).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }

}
