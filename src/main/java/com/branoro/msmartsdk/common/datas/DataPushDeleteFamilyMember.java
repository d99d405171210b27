/*
 * Parses the push registered for homegroup/member/delete. Its JSON body gives the member's login
 * account, a home group number, a home group id and a tips text. parseBody stores them in fields,
 * and getResponse returns them under the same JSON keys together with the raw push string.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataPushDeleteFamilyMember extends DataPushMsg {
    private static final String TAG = "DataPushDeleteFamilyMember";

    /**
     * Read from the same loginAccount key that DataPushDeleteFamily stores in mParentAccount.
     */
    public String mMemberAccount;//登录账号
    public String mFamilyNumber;//家庭号
    public String mFamilyId;

    @Override
    public int getPushCode() {
        return 6007;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> res = new HashMap<String, Object>();
        res.put("homegroupId", mFamilyId);
        res.put("homegroupNumber", mFamilyNumber);
        // The map has the same keys as DataPushDeleteFamily's response, so callers can handle both
        // push kinds alike.
        res.put("loginAccount", mMemberAccount);
        res.put("tips", mMsg);
        res.put("pushMessage", pushMessage);
        return res;
    }

    @Override
    protected DataPush parseBody(String body) {
        try {
            JSONTokener jsonTokener = new JSONTokener((body));
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            // getString throws at the first missing key. Earlier fields stay filled, later ones
            // remain unset, and the object is still returned after the error is logged.
            mMemberAccount = jsonObject.getString("loginAccount");
            mFamilyNumber = jsonObject.getString("homegroupNumber");
            mFamilyId = jsonObject.getString("homegroupId");
            mMsg = jsonObject.getString("tips");
        } catch (JSONException e) {
            LogUtils.e(TAG, "parseBody", e.getMessage());
        }
        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DataPushDeleteFamilyMember{");
        sb.append(" mMemberAccount='").append(mMemberAccount).append("' | ");
        sb.append(" mFamilyNumber='").append(mFamilyNumber).append("' | ");
        sb.append(" mFamilyId='").append(mFamilyId).append("' | ");
        sb.append(" pushMessage='").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
