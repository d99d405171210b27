/*
 * Handles the reply to an email verification by parsing the JSON itself into a BaseMessage, which
 * is always passed to notifyData.
 */
package com.example.mideaoem.api.response;

import com.branoro.api.handler.ResponseHandler;
import com.branoro.bean.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *	ActiveEmailResponse 验证邮箱时验证函数
 *
 */

public abstract class ActiveEmailResponse implements ResponseHandler {
	BaseMessage base;

	public abstract void notifyData(BaseMessage paramBaseMessage);

	@Override
	public void DataReceive(String paramString) {
		base = new BaseMessage();
		String msg = "";
		try {
			JSONObject json = new JSONObject(paramString);
			// errorCode is read as text and converted; a missing key or a non-numeric value jumps
			// to the outer catch, which gives code -1.
			base.setCode(Integer.valueOf(json.getString("errorCode")));
			// A missing msg key only leaves the message empty; the code already set is kept.
			try {
				msg = json.getString("msg");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			base.setMessage(msg);
		} catch (Exception e) {
			base.setCode(-1);
			base.setMessage("unknow error");
			e.printStackTrace();
		}
		notifyData(base);
	}

}
