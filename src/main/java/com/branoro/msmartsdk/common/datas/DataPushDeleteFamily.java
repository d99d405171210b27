/*
 * Parses the push registered for homegroup/delete. Its JSON body gives a login account, a home
 * group number, a home group id and a tips text. parseBody copies them into fields, and
 * getResponse maps them back under the JSON key names, adding the full push string.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataPushDeleteFamily extends DataPushMsg {
    /**
     * The log tag differs from the class name, so searches in the logs must use this tag text.
     */
    private static final String TAG = "DataPushFamilyDelete";

    public String mParentAccount;//登录账号
    public String mFamilyNumber;//家庭号
    public String mFamilyId;

    @Override
    public int getPushCode() {
        return 6006;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> res = new HashMap<String, Object>();
        res.put("homegroupId", mFamilyId);
        res.put("homegroupNumber", mFamilyNumber);
        res.put("loginAccount", mParentAccount);
        res.put("tips", mMsg);
        // pushMessage is the complete push string set by DataPush.getBody, not the JSON body
        // alone.
        res.put("pushMessage", pushMessage);
        return res;
    }

    @Override
    protected DataPush parseBody(String body) {
        try {
            JSONTokener jsonTokener = new JSONTokener((body));
            JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
            // Keys are read in order, and a missing one throws. The fields before it keep their
            // values, later ones stay unset, and the error is only logged.
            mParentAccount = jsonObject.getString("loginAccount");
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
        final StringBuilder sb = new StringBuilder("DataPushDeleteFamily{");
        sb.append(" mParentAccount='").append(mParentAccount).append("' | ");
        sb.append(" mFamilyNumber='").append(mFamilyNumber).append("' | ");
        sb.append(" mFamilyId='").append(mFamilyId).append("' | ");
        sb.append(" pushMessage= '").append(pushMessage).append("' | ");
        sb.append(" this=").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
