/*
 * Sends app data to the base service through an MSmartAPI command and maps the JSON reply to a
 * BaseResult. The command id and base parameters come from the parent class, the data is AES-128
 * encoded and lowercased, and NetHelper performs the request synchronously on the calling thread.
 */
package com.branoro.msmartsdk.middleware.plugin;

import android.net.Uri;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.branoro.msmartsdk.common.net.http.MSmartAPI;
import com.branoro.msmartsdk.common.net.http.MSmartParameters;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataTransmitTypeToken;

public class DeviceAPI extends MSmartAPI
{
	
	private MSmartSDK sdk = MSmartSDK.getInstance();
	
	public DeviceAPI()
	{
		super();
	}
	
	/**
	 * proType must not be null; for "0xDB" serviceUrl must be a JSON object, otherwise it is sent
	 * as a query parameter. JSON or parse errors raise MSmartError(1009).
	 */
	public BaseResult appToBaseDataTransmit(String proType, String applianceId, String serviceUrl, String data)
    {
        String requestPath = super.getUri(Urls.command_app_to_base);
        String commandId = super.generateCommand(Urls.command_app_to_base);
        MSmartParameters Param = super.getBaseParamsIn(commandId);
        Param.put("proType", proType);
		Param.put("data", Util.encodeAES128(data).toLowerCase());
        if(proType.equals("0xDB")) {
        	try {
        		JSONObject json = new JSONObject(serviceUrl);
        		// optString gives an empty string for any key missing from serviceUrl.
        		Param.put("handleType", json.optString("handleType"));
        		Param.put("applianceId",applianceId);
        		Param.put("resultType", json.optString("resultType"));
        		Param.put("expendType", json.optString("expendType"));
        		Param.put("time", json.optString("time"));
        	} catch (JSONException e) {
				e.printStackTrace();
				throw new MSmartError(1009);
			}
        } else {
        	if(!TextUtils.isEmpty(serviceUrl)) {
                // Example: serviceUrl "a/b c" is encoded as "?serviceUrl=a%2Fb%20c" and is also
                // sent unencoded in the parameters.
                requestPath+= "?serviceUrl="+Uri.encode(serviceUrl);
        		Param.put("serviceUrl", serviceUrl);
        	}
        } 
        LogUtils.d("AirFragment", "data "+Util.encodeAES128(data).toLowerCase());
        NetHelper http = new NetHelper(mContext, requestPath, commandId);
        String tmp = http.request(Param);
        LogUtils.d("AirFragment", "url "+requestPath);
        LogUtils.d("AirFragment", "response "+tmp);
        BaseResult model;
        try{
        	Gson gson = new Gson();
            Type type = new DataTransmitTypeToken(this).getType();
            // Gson returns null for a null response, so model can be null without an error.
            model = gson.fromJson(tmp, type);
        }catch (JsonSyntaxException e){
            throw new MSmartError(1009);
        }
        return model;
    }
}
