package com.example.mideaoem.api;

import android.util.Log;

import com.branoro.util.DateUtil;
import com.example.mideaoem.api.handler.MessageManagerHandler;
import com.example.mideaoem.api.handler.SecurityHandle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the form bodies of the old cloud API (application/x-www-form-urlencoded, UTF-8). Each
 * form holds the request fields (from {@link JsonParser} where it has a builder) and a "sign":
 * {@link SecurityHandle#RequestSign} over the fields and the request path, keyed by
 * {@link BaseAPI#appKey} and, for calls made in a session with a token, the access token.
 * Passwords go out as the {@link SecurityHandle} password forms; appliance serials, commands and
 * app-to-base data go out encrypted with the app key and the access token, the same pair that
 * {@link JsonParser#decodeReturnData} decrypts replies with.
 */
public class FormGenerator {

	private static final String TAG = "FormGenerator";

	/** Field values the JsonParser builders also send: app 1005, source 5, JSON format, Android client. */
	private static final String APP_ID = "1005";
	private static final String SRC = "5";
	private static final String FORMAT = "2";
	private static final String CLIENT_ANDROID = "1";

	private static FormGenerator instance;

	private SecurityHandle security;
	private final JsonParser parser = JsonParser.getInstance();

	private FormGenerator(SecurityHandle security) {
		this.security = security;
	}

	/** The shared generator, now using the given security. */
	public static FormGenerator getInstance(SecurityHandle security) {
		if (instance == null) {
			instance = new FormGenerator(security);
		} else {
			instance.security = security;
		}
		return instance;
	}

	public String CheckEmailAvailableRequest(String email, int urlCode) {
		return form(urlCode, fields(parser.CheckEmailAvailableRequest(email)), "");
	}

	public String UserRegisterRequest(String email, String password, int urlCode) {
		return form(urlCode, fields(parser.UserRegisterRequest(email, security.registerEncrypt(password))), "");
	}

	public String getLoginIDRequest(String loginAccount, int urlCode) {
		return form(urlCode, fields(parser.getLoginIDRequest(loginAccount)), "");
	}

	/**
	 * The password goes out bound to the login id just fetched and the app key; deviceToken, the
	 * push token, is sent when there is one.
	 */
	public String userLoginRequest(String loginAccount, String password, String loginId, int urlCode,
			String deviceToken) {
		Map<String, String> fields = fields(parser.userLoginRequest(loginAccount,
				security.loginEncrypt(password, loginId, BaseAPI.appKey)));
		fields.put("loginId", loginId);
		if (deviceToken != null && deviceToken.length() > 0) {
			fields.put("pushToken", deviceToken);
		}
		return form(urlCode, fields, "");
	}

	public String userLogoutRequest(String sessionId, int urlCode) {
		return form(urlCode, fields(parser.userLogoutRequest(sessionId)), "");
	}

	public String getUserInfoRequest(String sessionId, int urlCode) {
		return form(urlCode, fields(parser.getUserInfoRequest(sessionId)), "");
	}

	public String modufyPassword(String sessionId, String accessToken, String oldPassword, String newPassword,
			int urlCode) {
		return form(urlCode, fields(parser.modifyPassword(sessionId, security.registerEncrypt(oldPassword),
				security.registerEncrypt(newPassword))), accessToken);
	}

	public String resetPassword(String loginAccount, int urlCode) {
		return form(urlCode, fields(parser.resetPassword(loginAccount)), "");
	}

	public String createFamilyRequest(String sessionId, String name, String des, String address, int urlCode) {
		return form(urlCode, fields(parser.createFamilyRequest(sessionId, name, des, address, "")), "");
	}

	public String getHomeListRequest(String sessionId, int urlCode) {
		return form(urlCode, fields(parser.getHomeListRequest(sessionId)), "");
	}

	public String getApplianceListRequest(String sessionId, String homegroupId, int urlCode) {
		return form(urlCode, fields(parser.getApplianceListRequest(sessionId, homegroupId)), "");
	}

	public String activeApplianceRequest(String sessionId, String accessToken, String applianceSn, String referSn,
			String homegroupId, String applianceName, String applianceType, int urlCode) {
		return form(urlCode, fields(parser.activeApplianceRequest(sessionId,
				security.Encrypt(applianceSn, BaseAPI.appKey, accessToken), referSn, homegroupId, applianceName,
				applianceType)), accessToken);
	}

	public String deleteAppianceRequest(String sessionId, String applianceId, int urlCode) {
		return form(urlCode, fields(parser.deleteApplianceRequest(sessionId, applianceId)), "");
	}

	/** The command goes out as its hex text ("aa,20,ac,..."), encrypted. */
	public String applianceSendRequest(String sessionId, String accessToken, String applianceId, String funcId,
			byte[] order, int urlCode, MessageManagerHandler messageManager) {
		String command = security.Encrypt(messageManager.printHexString(order), BaseAPI.appKey, accessToken);
		return form(urlCode, fields(parser.applianceSendRequest(sessionId, applianceId, funcId, command)),
				accessToken);
	}

	public String refreshSession(String sessionId, int urlCode) {
		return form(urlCode, sessionFields(sessionId), "");
	}

	public String sendActiveEmail(String email, int urlCode) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("appId", APP_ID);
		fields.put("format", FORMAT);
		fields.put("stamp", DateUtil.getTimeStamp());
		fields.put("email", email);
		return form(urlCode, fields, "");
	}

	public String app_checkforupdate(int urlCode) {
		return form(urlCode, fields(parser.checkUpdate(CLIENT_ANDROID)), "");
	}

	public String app_update(String versionCode, int urlCode) {
		return form(urlCode, fields(parser.getAppInfo(CLIENT_ANDROID, versionCode)), "");
	}

	public String deviceModifyInfo(String applianceId, String sessionId, String applianceName, String des,
			int urlCode) {
		Map<String, String> fields = sessionFields(sessionId);
		fields.put("applianceId", applianceId);
		fields.put("name", applianceName);
		fields.put("des", des);
		return form(urlCode, fields, "");
	}

	/**
	 * A business call carried by the app-to-base transmit: urlCode names the business path (it
	 * travels as the serviceUrl query), json is the business request, sent encrypted as "data".
	 */
	public String app2baseTranmit(String sessionId, String accessToken, String json, int urlCode) {
		Map<String, String> fields = sessionFields(sessionId);
		fields.put("data", security.Encrypt(json, BaseAPI.appKey, accessToken));
		return form(40, fields, accessToken);
	}

	/** The signed fields of an avatar upload, for the multipart request that carries the picture. */
	public Map<String, String> user_icon(String sessionId, int urlCode) {
		Map<String, String> fields = sessionFields(sessionId);
		fields.put("sign", sign(urlCode, fields, ""));
		return fields;
	}

	private Map<String, String> sessionFields(String sessionId) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("src", SRC);
		fields.put("format", FORMAT);
		fields.put("stamp", DateUtil.getTimeStamp());
		fields.put("sessionId", sessionId);
		return fields;
	}

	/** The fields of a JsonParser request body, as strings. */
	private Map<String, String> fields(String json) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		try {
			JSONObject obj = new JSONObject(json);
			Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				fields.put(key, String.valueOf(obj.get(key)));
			}
		} catch (JSONException e) {
			Log.e(TAG, "bad request body " + json, e);
		}
		return fields;
	}

	private String sign(int urlCode, Map<String, String> fields, String accessToken) {
		return security.RequestSign(BaseAPI.appKey, accessToken == null ? "" : accessToken, fields, path(urlCode));
	}

	private static String path(int urlCode) {
		String path = BaseAPI.map.get(Integer.valueOf(urlCode));
		if (path == null) {
			path = "";
		}
		return path.startsWith("/") ? path : "/" + path;
	}

	private String form(int urlCode, Map<String, String> fields, String accessToken) {
		fields.put("sign", sign(urlCode, fields, accessToken));
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> field : fields.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=');
				body.append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return body.toString();
	}
}
