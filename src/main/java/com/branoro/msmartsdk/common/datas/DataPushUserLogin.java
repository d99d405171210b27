/*
 * Carries the push with code 6000, whose JSON body holds only a tips message; parseBody stores it
 * in the inherited mMsg, and getResponse hands it back under "tips" along with the inherited
 * pushMessage.
 */
package com.branoro.msmartsdk.common.datas;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DataPushUserLogin extends DataPushMsg {

    private static final String TAG = "DataPushUserLogin";

    public DataPushUserLogin() {
    }

    @Override
    public int getPushCode() {
        return 6000;
    }

    @Override
    public Map<String, Object> getResponse() {
        Map<String, Object> response = new HashMap<>();

        response.put("tips", mMsg);
        response.put("pushMessage", pushMessage);
        return response;
    }

    @Override
    protected DataPush parseBody(String bodyData) {
        try {
            JSONTokener jsonTokener = new JSONTokener(bodyData);
            JSONObject body = (JSONObject) jsonTokener.nextValue();

            // A missing "tips" key throws JSONException, which is only logged, so mMsg keeps its
            // old value and this is still returned.
            mMsg = body.getString("tips");

        } catch (JSONException e) {
            LogUtils.e(TAG, "parseBody： " + e.getMessage());
        }
        return this;
    }
}
