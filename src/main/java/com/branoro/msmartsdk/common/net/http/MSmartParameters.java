/*
 * Holds one request's string fields together with its command, and adds a sign field computed from
 * both. The sign is computed only when getParams or getParamsForAppToBase is called, so all fields
 * must be put before that; getParamsWithoutSign returns the fields without signing.
 */
package com.branoro.msmartsdk.common.net.http;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class MSmartParameters {
	private String command;
	private Map<String, String> params = new HashMap<String, String>();

	public MSmartParameters(String c){
		command = c;
	}
	
	private void addSign(String data) {
		// Signed text is the command, then the fields sorted by key as key=value joined by &, then
		// the app key; command /v1/c with {b=2, a=1} gives /v1/ca=1&b=2 followed by the app key.
		StringBuilder sb = new StringBuilder(command);
		Map dataMap = new HashMap<String, Object>();
		// On a JSON parse error the failure is logged and only params are signed.
		if(!TextUtils.isEmpty(data)){
			try {
				dataMap = Util.jsonToMap(data);
			} catch (JSONException e) {
				LogUtils.e("MSmartParameters", "generateSign failed : " + e.getMessage());
			}
		}
		
		// Put after the data fields, so a params value replaces a data value with the same key.
		dataMap.putAll(params);	
		Object[] array = dataMap.keySet().toArray();
		// 加入字典值
		Arrays.sort(array);
		boolean first = true;
		for (Object name : array) {
			if (first) {
				first = false;
			} else {
				sb.append("&");
			}
			
			String value = String.valueOf(dataMap.get(name));
			// An empty value adds only its & separator, not the key.
			if(!TextUtils.isEmpty(value)){
				sb.append(name + "=" +  value);
			}
		}
		sb.append(MSmartSDK.getInstance().getAppKey());
		String tmp = sb.toString();
		LogUtils.i("begin generateSign :: " + command);
		tmp = Util.encodeSHA256(tmp);
		LogUtils.i("end generateSign :: " + tmp);
		// Stored in params itself, so a second call also hashes this earlier sign entry.
		params.put("sign", tmp);
	}
	
	public boolean containsKey(String key) {
		return params.containsKey(key);
	}
	
	public boolean containsValue(String value) {
		return params.containsValue(value);
	}
	
	public String getCommand(){
		return this.command;
	}
	
	public Map<String, String> getParams(){
		this.addSign(null);
		return this.params;
	}

	public Map<String, String> getParamsForAppToBase(String data) {
		this.addSign(data);
		return this.params;
	}
	
	public Map<String, String> getParamsWithoutSign(){
		return this.params;
	}

	public Set<String> keySet() {
		return params.keySet();
	}
	
	public void put(String key, int value) {
		params.put(key, String.valueOf(value));
	}
	
	public void put(String key, long value) {
		params.put(key, String.valueOf(value));
	}
	
	public void put(String key, String value) {
		params.put(key, value);
	}

	public void remove(String key) {
		if (params.containsKey(key)) {
			params.remove(key);
			Object value = params.get(key);
			params.remove(value);
		}
	}

	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}

	public int size() {
		return params.size();
	}
}
