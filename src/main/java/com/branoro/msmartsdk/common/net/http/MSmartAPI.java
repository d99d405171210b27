/*
 * Base for request builders such as FamilyRequest: it turns a command name into a /v1/ path,
 * starts a parameter set with the fields every call shares, and converts a filled set into a
 * signed loopj RequestParams. The constructor captures the MSmartSDK singleton and its app
 * context, which the base-parameter methods use for resources and shared preferences. mFormat is
 * read into each new set, so changing it affects only later builds.
 */
package com.branoro.msmartsdk.common.net.http;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * API组装类
 */
public class MSmartAPI {
	private static String TAG = "MSmartAPI";

	protected String mFormat = FORMAT_JSON;
	protected MSmartSDK sdk;
	public Context mContext;

	public static final String SRC_VALUE = "0"; // 业务引用来源 ：0 默认，中性
	public static final String SRC_THIRD_VALUE = "1"; // 业务引用来源 ：1
														// 第三方集成SDK
	public static final String FORMAT_XML = "1"; // 返回数据的类型 xml
	public static final String FORMAT_JSON = "2"; // 返回数据的类型 json
	public static final String CLIENT_TYPE_PHONE = "1"; // 手机类型
	public static final String CLIENT_TYPE_PAD = "4"; // pad类型
	public static final String LANGUAGE_CN = "zh_CN"; // 中文
	public static final String LANGUAGE_EN = "en_US"; // 英文
	public static final String PUSH_TOKEN_DEFAULT_VALUE = "false"; // 没有推送

	public MSmartAPI() {
		// mContext is captured once here; getBaseParams and getBaseParamsIn both dereference it.
		sdk = MSmartSDK.getInstance();
		mContext = sdk.getAppContext();
	}

	/**
	 * 以命令的形式生成所需要的接口名
	 */
	public String generateCommand(String command) {
		// For example a command "list" becomes "/v1/list", the string MSmartParameters puts first
		// in the signed text.
		return "/v1/" + command;
	}

	// 生成公共请求服务器端的参数
	public MSmartParameters getBaseParams(String command) {
		MSmartParameters params = new MSmartParameters(command);
		// Current local time as 14 digits, year down to seconds.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		Date curDate = new Date(System.currentTimeMillis());
		String nowTime = formatter.format(curDate);

		params.put("format", mFormat);
		params.put("stamp", nowTime);
		// Only the language part of the device locale is checked: any language ending in "zh" maps
		// to zh_CN, every other to en_US.
		params.put("language", (mContext.getResources().getConfiguration().locale.getLanguage().endsWith("zh") ? LANGUAGE_CN : LANGUAGE_EN));
		return params;
	}

	// 生成公共请求服务器端的参数
	public MSmartParameters getBaseParamsIn(String command) {
		MSmartParameters params = new MSmartParameters(command);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
		Date curDate = new Date(System.currentTimeMillis());
		String nowTime = formatter.format(curDate);
		// Unlike getBaseParams, this set carries src and the saved session id, or an empty string
		// when none is saved, and no language field.
		String sessionId = (String) SharedPreferencesUtils.getParam(mContext, Const.SP_KEY_SESSION_ID, "");

		params.put("format", mFormat);
		params.put("stamp", nowTime);
		params.put("src", sdk.getAppSrc());
		params.put("sessionId", sessionId);
		return params;
	}

	// 得到带签名的对象。
	public RequestParams getRequestParams(MSmartParameters params) {
		// getParams computes and stores the sign before returning the map, so the copy below
		// includes the sign entry.
		Map<String, String> map = params.getParams();
		RequestParams p = new RequestParams();
		int len = map.size();
		if (map != null && len > 0) {
			Object[] objs = map.keySet().toArray();
			for (Object obj : objs) {
				p.put((String) obj, map.get(obj));
				// Only the sessionId value is masked as *** in the log; all other values, sign
				// included, are logged as they are.
				LogUtils.i("请求参数::" + obj + "=" + ("sessionId".equals(obj) ? "***" : map.get(obj)));
			}
		}
		return p;
	}

	public RequestParams getRequestParamsForAppToBase(MSmartParameters params, String data) {
		// Same copy, but the sign also covers the fields of the JSON string data, which itself is
		// not added to the request.
		Map<String, String> map = params.getParamsForAppToBase(data);
		RequestParams p = new RequestParams();
		int len = map.size();
		if (map != null && len > 0) {
			Object[] objs = map.keySet().toArray();
			for (Object obj : objs) {
				p.put((String) obj, map.get(obj));
				LogUtils.i("请求参数::" + obj + "=" + ("sessionId".equals(obj) ? "***" : map.get(obj)));
			}
		}
		return p;
	}
	
	public String getUri(String format) {
		return "https://api.smarthome.example/v1/" + format;
	}
}
