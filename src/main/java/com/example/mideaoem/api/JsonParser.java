/*
 * Builds JSON request bodies and parses JSON responses for a remote appliance service. It covers
 * accounts, families, appliance lists and commands, electricity use, appointments, timers,
 * air-conditioner checks, sleep curves and app versions. Request builders fill a new JSONObject
 * with shared fields (appId, format, src, clientType, a DateUtil timestamp) plus call-specific
 * fields, and return its text. Response parsers read an error code and message under errorCode/msg
 * or errCode/errMsg, then map "result" into model objects, usually wrapped in a MessageInfo. Parse
 * failures are caught and printed, so callers get partly filled or default objects rather than
 * exceptions. One shared instance comes from getInstance, and getSleepCurveStatusRequest stores
 * the mode that a later UpdateSleepCurveRequest sends.
 */
package com.example.mideaoem.api;

import android.util.Log;

import com.branoro.api.handler.IDateZoomTransformer;
import com.example.mideaoem.api.handler.SecurityHandle;
import com.branoro.bean.BaseMessage;
import com.branoro.api.model.AcCheckItemDetails;
import com.branoro.api.model.AppInfo;
import com.branoro.api.model.ApplianceInfo;
import com.example.mideaoem.model.CheckDetails;
import com.branoro.api.model.CurveSleep;
import com.branoro.api.model.DeviceAppoint;
import com.example.mideaoem.model.Elec;
import com.example.mideaoem.model.Family;
import com.example.mideaoem.model.FamilyInfo;
import com.branoro.api.model.MessageInfo;
import com.example.mideaoem.model.QueryElecCell;
import com.example.mideaoem.model.User;
import com.example.mideaoem.model.UserInfo;
import com.branoro.api.model.VersionInfo;
import com.branoro.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	/**
	 * Client type codes; only ANDROID (1) is sent, as clientType.
	 */
	private int PC = 0;
	private int ANDROID = 1;
	private int IOS = 2;
	/**
	 * Success value for errCode; compared as the string "0" or the int 0, depending on the parser.
	 */
	private int OKCode = 0;

	/**
	 * Keys for the code and message in responses that use errorCode/msg rather than
	 * errCode/errMsg.
	 */
	private String CODE = "errorCode";
	private String MSG = "msg";
	/**
	 * Constant values put into request bodies as appId, src and format.
	 */
	private int appId = 1005;
	private int src = 5;
	private int format = 2;
	/**
	 * Instance state, not a constant: getSleepCurveStatusRequest overwrites it, and
	 * UpdateSleepCurveRequest sends it as mode. It stays 2 until a status request has been built.
	 */
	private int SleepingMode = 2;

	/**
	 * Created lazily on the first getInstance call; after that, every caller shares this object
	 * and its SleepingMode.
	 */
	private static JsonParser instance;

	private JsonParser() {
	}

	public static JsonParser getInstance() {
		if (instance == null)
			instance = new JsonParser();
		return instance;
	}

	/**
	 * 用户邮箱注册
	 */
	public String UserRegisterRequest(String email, String password) {
		// Registration body: appId, format and a fresh timestamp, then the email and password as
		// given. If a put fails, the exception is printed and the text of whatever was added so
		// far is returned.
		JSONObject obj = new JSONObject();
		try {
			obj.put("appId", appId);
			obj.put("format", format);
			obj.put("stamp", DateUtil.getTimeStamp());
			obj.put("email", email);
			obj.put("password", password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * 检查邮箱是否可用
	 */
	public String CheckEmailAvailableRequest(String email) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("appId", appId);
			obj.put("format", format);
			obj.put("stamp", DateUtil.getTimeStamp());
			obj.put("email", email);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * Returns result.emailStatus converted to int; for example {"result":{"emailStatus":"1"}}
	 * gives 1. A missing key or bad JSON returns 0, so 0 is both a status value and the failure
	 * value.
	 */
	public int CheckEmailAvailableResponse(String results) {
		int code = 0;
		try {
			JSONObject obj = new JSONObject(results);
			obj = obj.getJSONObject("result");
			code = Integer.valueOf(obj.getString("emailStatus"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * 获取APP信息
	 *
	 */
	public String getAppInfo(String appType, String versionCode) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("appId", appId);
			obj.put("format", format);
			obj.put("stamp", DateUtil.getTimeStamp());
			// clientType is always the ANDROID code 1; appType and versionCode pass through as
			// strings.
			obj.put("clientType", ANDROID);
			obj.put("appType", appType);
			obj.put("versionCode", versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * 用户登录
	 *
	 * @param loginAccount
	 * @param password
	 * @return
	 */
	public String userLoginRequest(String loginAccount, String password) {

		JSONObject jsonObject = new JSONObject();

		try {
			// The login body carries src 5 and a fixed language of zh_CN besides the account and
			// password.
			jsonObject.put("appId", appId);
			jsonObject.put("clientType", ANDROID);
			jsonObject.put("src", src);
			jsonObject.put("format", format);
			jsonObject.put("stamp", DateUtil.getTimeStamp());
			jsonObject.put("loginAccount", loginAccount);
			jsonObject.put("password", password);
			jsonObject.put("language", "zh_CN");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public User userLoginResponse(String response) {

		// On any exception the User is returned with only the fields set before the failure.
		User user = new User();
		try {
			JSONObject obj = new JSONObject(response);
			// getString gives the text form of numeric values too, so both "0" and 0 parse through
			// Integer.valueOf.
			user.setCode(Integer.valueOf(obj.getString(CODE)));
			// On code 0, sessionId, userId, nickname and accessToken are copied from result;
			// otherwise only the server message is stored.
			if (user.getCode() == 0) {
				obj = obj.getJSONObject("result");
				user.setSessionId(obj.getString("sessionId"));
				user.setUserId(obj.getString("userId"));
				user.setNickname(obj.getString("nickname"));
				user.setAccessToken(obj.getString("accessToken"));
			} else
				user.setMessage(obj.getString(MSG));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * 获取用户登录ID
	 *
	 * loginAccount
	 *
	 * @return
	 */
	public String getLoginIDRequest(String loginAccount) {
		// Lookup body for the login ID, keyed by loginAccount and not by a session.
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("appId", appId);
			jsonObject.put("clientType", ANDROID);
			jsonObject.put("format", format);
			jsonObject.put("stamp", DateUtil.getTimeStamp());
			jsonObject.put("loginAccount", loginAccount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public String getLoginIdResponse(String response) {
		// Stays empty when the response has no result.loginId or is not JSON.
		String loginID = "";
		try {
			JSONObject obj = new JSONObject(response);
			obj = obj.getJSONObject("result");
			loginID = obj.getString("loginId");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loginID;
	}

	/**
	 * 通知服务器用户准备退出
	 *
	 * @param sessionId
	 * @return
	 */
	public String userLogoutRequest(String sessionId) {
		// Session-based bodies like this one carry src and sessionId instead of appId.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("src", src);
			jsonObject.put("sessionId", sessionId);
			jsonObject.put("format", format);
			jsonObject.put("stamp", DateUtil.getTimeStamp());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * 获取家庭信息
	 *
	 * @param sessionId
	 * @return
	 */
	public String getHomeListRequest(String sessionId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("src", src);
			jsonObject.put("sessionId", sessionId);
			jsonObject.put("format", format);
			jsonObject.put("stamp", DateUtil.getTimeStamp());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public List<FamilyInfo> getHomeListResponse(String response) {

		// A missing key in one entry throws out of the loop, so the list holds only the entries
		// before that one.
		List<FamilyInfo> list = new ArrayList<FamilyInfo>();
		try {
			JSONObject json = new JSONObject(response);
			JSONArray array = (json.getJSONObject("result"))
					.getJSONArray("list");
			// Each entry becomes a FamilyInfo with all ten fields read as strings.
			for (int i = 0; i < array.length(); i++) {
				FamilyInfo info = new FamilyInfo();
				info.setId(array.getJSONObject(i).getString("id"));
				info.setNumber(array.getJSONObject(i).getString("number"));
				info.setRoleId(array.getJSONObject(i).getString("roleId"));
				info.setIsDefault(array.getJSONObject(i)
						.getString("isDefault"));
				info.setName(array.getJSONObject(i).getString("name"));
				info.setNickname(array.getJSONObject(i).getString("nickname"));
				info.setDes(array.getJSONObject(i).getString("des"));
				info.setAddress(array.getJSONObject(i).getString("address"));
				info.setCoordinate(array.getJSONObject(i).getString(
						"coordinate"));
				info.setCreateTime(array.getJSONObject(i)
						.getString("createTime"));
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 创建家庭
	 *
	 * @param sessionId
	 * @return
	 */
	public String createFamilyRequest(String sessionId, String name,
			String des, String address, String coordinate) {

		JSONObject jsonObject = new JSONObject();

		try {
			// The name, description, address and coordinate strings are sent as given under their
			// own keys.
			jsonObject.put("src", src);
			jsonObject.put("sessionId", sessionId);
			jsonObject.put("format", format);
			jsonObject.put("stamp", DateUtil.getTimeStamp());
			jsonObject.put("name", name);
			jsonObject.put("des", des);
			jsonObject.put("address", address);
			jsonObject.put("coordinate", coordinate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public Family createFamilyResponse(String response) {

		// The returned Family gets the id and number from result, or stays empty if either is
		// missing.
		Family family = new Family();

		try {
			JSONObject json = new JSONObject(response);
			JSONObject result = json.getJSONObject("result");
			family.setId(result.getString("id"));
			family.setNumber(result.getString("number"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return family;
	}

	/**
	 * 删除家庭
	 *
	 * @param sessionId
	 * @return
	 */
	public String deleteHome(String sessionId, String homegroupId) {

		// Body for deleting a family: the session fields plus homegroupId.
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("src", src);
			jsonObject.put("sessionId", sessionId);
			jsonObject.put("format", format);
			jsonObject.put("stamp", DateUtil.getTimeStamp());
			jsonObject.put("homegroupId", homegroupId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * 获取产品列表信息
	 *
	 * @param sessionId
	 * @return
	 */
	public String getApplianceListRequest(String sessionId, String homegroupId) {

		// Same keys as deleteHome: the session fields plus homegroupId.
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("src", src);
			jsonObject.put("sessionId", sessionId);
			jsonObject.put("format", format);
			jsonObject.put("stamp", DateUtil.getTimeStamp());
			jsonObject.put("homegroupId", homegroupId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public List<ApplianceInfo> getApplianceListResponse(SecurityHandle handle,
			String results, String deviceID) {

		// A failure on any entry ends parsing, and the list keeps the appliances parsed before it.
		List<ApplianceInfo> list = new ArrayList<ApplianceInfo>();

		try {
			JSONObject json = new JSONObject(results);
			JSONObject json1 = json.getJSONObject("result");
			JSONArray array = json1.getJSONArray("list");
			for (int j = 0; j < array.length(); j++) {
				ApplianceInfo info = new ApplianceInfo();
				info.setApplianceId(array.getJSONObject(j).getString("id"));
				// The sn field is decrypted with the shared handle, BaseAPI.appKey and the device
				// ID, and characters 6 to 27 of the plaintext are kept. A 32-character plaintext
				// yields 22 characters; plaintext shorter than 28 characters makes substring
				// throw, which ends the loop.
				info.setApplianceSN(
						handle.Decrypt(
								array.getJSONObject(j).getString("sn"),
								BaseAPI.appKey, deviceID).substring(6, 28));
				// onlineStatus and activeStatus become true only for the exact string "1"; "0",
				// "2" or "true" give false.
				info.setOnlineStatus(array.getJSONObject(j)
						.getString("onlineStatus").equals("1") ? true : false);
				info.setApplianceType(array.getJSONObject(j)
						.getString("type"));
				info.setName(array.getJSONObject(j).getString("name"));
				info.setDes(array.getJSONObject(j).getString("des"));
				info.setActiveStatus(array.getJSONObject(j)
						.getString("activeStatus").equals("1") ? true : false);
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取当前类型的APP最新版本
	 *
	 * @return
	 */
	public String checkUpdate(String appType) {

		JSONObject jsonObject = new JSONObject();

		try {
			// Body holds appId, src, format, timestamp and clientType.
			jsonObject.put("appId", appId);
			jsonObject.put("src", src);
			jsonObject.put("format", format);
			jsonObject.put("stamp", DateUtil.getTimeStamp());
			jsonObject.put("clientType", ANDROID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public List<VersionInfo> checkUpdateResponse(String response) {
		List<VersionInfo> list = new ArrayList<VersionInfo>();
		try {
			JSONObject json = new JSONObject(response);
			// Reads "list" at the top level of the response, unlike Checkforupdate, which reads
			// result.list.
			JSONArray array = json.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				VersionInfo info = new VersionInfo();
				info.setVersionCode(array.getJSONObject(i).getString(
						"versionCode"));
				info.setAppType(array.getJSONObject(i).getString("appType"));
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 查询升级版本
	 */
	public MessageInfo Checkforupdate(String response) {
		int code = 0;
		String msg = "";

		MessageInfo info = new MessageInfo();
		List<VersionInfo> list = new ArrayList<VersionInfo>();
		try {

			// code and msg are locals set before result is read, so they are still reported when
			// result or list is missing.
			JSONObject obj = new JSONObject(response);
			code = obj.getInt("errorCode");
			if (code != 0) {
				// If errMsg is missing, msg is read instead. If both are missing, that
				// JSONException reaches the outer catch and the version list stays empty.
				try {
					msg = obj.getString("errMsg");
				} catch (JSONException e) {
					msg = obj.getString("msg");
					e.printStackTrace();
				}
			}
			obj = obj.getJSONObject("result");

			JSONArray array = obj.getJSONArray("list");

			for (int i = 0; i < array.length(); i++) {
				VersionInfo version = new VersionInfo();
				version.setAppType(array.getJSONObject(i).getString("appType"));
				version.setVersionCode(array.getJSONObject(i).getString(
						"versionCode"));
				list.add(version);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		info.setBeanInfo(list);
		info.setErrCode(String.valueOf(code));
		info.setMsg(msg);
		return info;
	}

	/**
	 * 激活产品
	 *
	 * @param sessionId
	 * @param applianceSn
	 * @param referSn
	 * @param homegroupId
	 * @param name
	 * @param type
	 * @return
	 */
	public String activeApplianceRequest(String sessionId, String applianceSn,
			String referSn, String homegroupId, String name, String type) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("src", src);
			jsonObject.put("sessionId", sessionId);
			jsonObject.put("format", format);
			jsonObject.put("stamp", DateUtil.getTimeStamp());
			jsonObject.put("applianceSn", applianceSn);
			jsonObject.put("referSn", referSn);
			jsonObject.put("homegroupId", homegroupId);
			// The name and type parameters are sent under the keys applianceName and
			// applianceType.
			jsonObject.put("applianceName", name);
			jsonObject.put("applianceType", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public String activeApplianceResponse(String response) {

		String id = "";
		try {
			JSONObject obj = new JSONObject(response);
			obj = obj.getJSONObject("result");
			// The key read is "Id" with a capital I; the method returns an empty string when it is
			// absent.
			id = obj.getString("Id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * 发送设备指令
	 *
	 * @param sessionId
	 * @param applianceId
	 * @param funId
	 * @param order
	 * @return
	 */
	public String applianceSendRequest(String sessionId, String applianceId,
			String funId, String order) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("src", src);
			jsonObject.put("sessionId", sessionId);
			jsonObject.put("format", format);
			jsonObject.put("stamp", DateUtil.getTimeStamp());
			// A non-numeric applianceId throws NumberFormatException, which the catch handles. The
			// returned body then has src, sessionId, format and stamp but no applianceId, funId or
			// order.
			jsonObject.put("applianceId", Long.parseLong(applianceId));
			jsonObject.put("funId", funId);
			jsonObject.put("order", order);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public MessageInfo applianceSendResponse(String response) {

		MessageInfo info = new MessageInfo();

		String reply = "";
		try {
			JSONObject obj = new JSONObject(response);
			// Code and message are read in their own try, so a missing one does not stop
			// result.reply from being read. A missing errorCode also skips setting msg, because
			// both are in the same block.
			try {
				info.setErrCode(obj.getString("errorCode"));
				info.setMsg(obj.getString("msg"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			JSONObject obj1 = obj.getJSONObject("result");
			reply = obj1.getString("reply");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The bean is the reply string, or empty if result.reply could not be read.
		info.setBeanInfo(reply);
		return info;
	}

	/**
	 * 删除产品
	 *
	 * @param sessionId
	 * @return
	 */
	public String deleteApplianceRequest(String sessionId, String applianceId) {

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("src", src);
			jsonObject.put("sessionId", sessionId);
			jsonObject.put("format", format);
			jsonObject.put("stamp", DateUtil.getTimeStamp());
			// As in applianceSendRequest, a non-numeric id leaves applianceId out of the body.
			jsonObject.put("applianceId", Long.parseLong(applianceId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * 解析所返回的数据
	 */
	public String decodeReturnData(String response, SecurityHandle handle,
			String deviceID) {

		String returnData = "";
		try {
			JSONObject obj = new JSONObject(response);
			if (!obj.getString("errorCode").equals("0"))
				obj.getString("msg");
			obj = obj.getJSONObject("result");
			// returnData holds the encrypted text before decryption. If Decrypt throws, that
			// encrypted text is what gets returned; if reading fails earlier, the result is empty.
			returnData = obj.getString("returnData");
			returnData = handle.Decrypt(returnData, BaseAPI.appKey, deviceID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnData;
	}

	/**
	 * 获取用户信息
	 */
	public String getUserInfoRequest(String sessionId) {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("src", src);
			jsonObject.put("sessionId", sessionId);
			jsonObject.put("format", format);
			jsonObject.put("stamp", DateUtil.getTimeStamp());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Reads nine string fields from result in order; a missing key leaves that field and all later
	 * ones unset.
	 */
	public UserInfo getUserInfoResponse(String response) {

		UserInfo info = new UserInfo();

		try {
			JSONObject json = new JSONObject(response);
			JSONObject result = json.getJSONObject("result");
			info.setId(result.getString("id"));
			info.setNickName(result.getString("nickname"));
			info.setMobile(result.getString("mobile"));
			info.setSex(result.getString("sex"));
			info.setAge(result.getString("age"));
			info.setAddress(result.getString("address"));
			info.setPhone(result.getString("phone"));
			info.setRegisterTime(result.getString("registerTime"));
			info.setProfilePicUrl(result.getString("profilePicUrl"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * 修改用户密码
	 *
	 * @return
	 */
	public String modifyPassword(String sessionId, String oldPassword,
			String newPassword) {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("src", src);
			jsonObject.put("sessionId", sessionId);
			jsonObject.put("format", format);
			jsonObject.put("stamp", DateUtil.getTimeStamp());
			// Old and new passwords are sent as given, next to the session fields.
			jsonObject.put("oldPassword", oldPassword);
			jsonObject.put("newPassword", newPassword);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * 重置密码
	 *
	 * @param loginAccount
	 * @return
	 */
	public String resetPassword(String loginAccount) {

		JSONObject obj = new JSONObject();
		try {
			// Reset is keyed by loginAccount and appId, with no session.
			obj.put("appId", appId);
			obj.put("src", src);
			obj.put("format", format);
			obj.put("stamp", DateUtil.getTimeStamp());
			obj.put("loginAccount", loginAccount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * 解析个人头像地址
	 *
	 * @return
	 */
	public MessageInfo getProfileURL(String response) {
		// errCode starts as "0", so a response that is not JSON is reported with code "0", an
		// empty message and no bean.
		String errCode = "0";
		String msg = "";
		MessageInfo info = new MessageInfo();
		try {
			JSONObject json = new JSONObject(response);
			errCode = json.getString("errorCode");
			// On "0" the bean is result.profilePicUrl. Otherwise the message comes from errMsg, or
			// from msg when errMsg is absent.
			if (errCode.equals("0")) {
				json = json.getJSONObject("result");
				info.setBeanInfo(json.getString("profilePicUrl"));
			} else {
				try {
					msg = json.getString("errMsg");
				} catch (JSONException e) {
					msg = json.getString("msg");
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		info.setErrCode(errCode);
		info.setMsg(msg);
		return info;
	}

	public String TestPostRequest(String version, String length) {
		JSONObject obj = new JSONObject();
		try {
			// The version argument is sent as phone_number and length as password.
			obj.put("phone_number", version);
			obj.put("password", length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	public int TestPostResponse(String response) {

		// Returns -1 when the response is not JSON or has no integer code; otherwise it returns
		// the code.
		int code = -1;
		try {
			JSONObject json = new JSONObject(response);
			code = json.getInt("code");
			if (code == 0)
				code = 0;// 成功
			else {
				code = json.getInt("code");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return code;
	}

	public String GetApplianceInfoRequest(long applianceId, int type) {
		JSONObject obj = new JSONObject();
		try {
			// No session fields; only the numeric appliance id and type.
			obj.put("applianceId", applianceId);
			obj.put("type", type);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	public MessageInfo GetApplianceInfoResponse(String response) {

		MessageInfo info = new MessageInfo();
		try {
			JSONObject obj = new JSONObject(response);

			// This response uses errCode/errMsg. If either is missing, the catch returns an empty
			// MessageInfo.
			String errCode = obj.getString("errCode");
			String msg = obj.getString("errMsg");

			if (errCode.equals(OKCode + "")) {
				obj = obj.getJSONObject("result");

				ApplianceInfo ainfo = new ApplianceInfo();
				ainfo.setName(obj.getString("applianceName"));
				// applianceSN is cut to characters 6 to 27 here without decryption; a value
				// shorter than 28 characters throws, and then no code or message is set either.
				ainfo.setApplianceSN(obj.getString("applianceSN").substring(6,
						28));

				info.setBeanInfo(ainfo);
			}
			info.setErrCode(errCode);
			info.setMsg(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 查询用电量
	 */
	public String queryElecRequest(String applianceId, int type, String date) {

		JSONObject obj = new JSONObject();

		try {
			// Only JSONException is caught, so a non-numeric applianceId throws
			// NumberFormatException to the caller.
			obj.put("applianceId", Long.parseLong(applianceId));
			obj.put("type", type);
			obj.put("date", date);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * Returns an Elec with one cell per day, keys 0 to dayOfYear-1, in a MessageInfo with the code
	 * and message.
	 */
	public MessageInfo queryElecResponse(String results, int dayOfYear) {
		MessageInfo info = new MessageInfo();
		Elec elec = new Elec();

		try {

			JSONObject json = new JSONObject(results);

			int code = json.getInt("errCode");
			String msg = json.getString("errMsg");

			if (code == OKCode) {

				try {
					// A failure inside this block still leaves errCode, msg and the partly filled
					// Elec to be set below.
					json = json.getJSONObject("result");

					elec.setTotalValue(json.getDouble("totalValue"));
					elec.setTotalHour(json.getDouble("totalHour"));

					JSONArray array = json.getJSONArray("elecDetails");

					// i walks the days and j walks elecDetails, advancing only when the current
					// object holds the key for day i+1. With [{"1":"2.5"},{"3":"1.0"}] and
					// dayOfYear 4 the cells are 2.5, 0.0, 1.0, 0.0. Objects must be in ascending
					// day order; an out-of-order one stalls j and zeroes the remaining days.
					for (int i = 0, j = 0; i < dayOfYear; i++) {

						QueryElecCell cell = new QueryElecCell();
						cell.setDateKey(i);

						if (j >= array.length()) {
							cell.setElecValue(0.0);
						} else {
							JSONObject obj = array.getJSONObject(j);
							try {
								// getString then Double.valueOf accepts both numeric and quoted
								// values.
								cell.setElecValue(Double.valueOf(obj
										.getString(String.valueOf(i + 1))));
								j++;
							} catch (Exception e) {
								cell.setElecValue(0.0);
							}
						}
						elec.getCells().add(cell);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			info.setErrCode(String.valueOf(code));
			info.setMsg(msg);
			info.setBeanInfo(elec);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return info;
	}

	/**
	 * 创建/查询预约
	 *
	 * @param userId
	 * @return
	 */
	public String createJsonString(int userId) {
		JSONObject obj = new JSONObject();
		try {
			// Body with only userId; the appointment list request reuses it.
			obj.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	public String getApplianceAppointListRequest(int userId) {
		return createJsonString(userId);
	}

	/**
	 * 新增预约请求
	 *
	 * @return
	 */
	public String addApplianceAppointRequest(DeviceAppoint dw,
			IDateZoomTransformer zoomTranformer) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("applianceId", Long.parseLong(dw.getApplianceId()));
			// Boolean flags go out as 2 for true and 1 for false; status is always 2.
			obj.put("switcher", dw.isSwitcher() ? 2 : 1);
			// The local time is converted to UTC by the supplied transformer before sending.
			obj.put("time", zoomTranformer.toUTC(dw.getTime()));

			obj.put("status", 2);
			JSONArray array = new JSONArray();
			String weekStr = dw.getWeek();
			// An empty week string means a one-time appointment. The repeat flag is cleared on the
			// passed DeviceAppoint itself, and a single weekday is derived from today and whether
			// the time has passed.
			if (weekStr.isEmpty()) {
				dw.setRepeat(false);
				boolean expired = DateUtil.isBeforeCurrTime(dw.getTime());
				int week = DateUtil.getWeekType();
				// When the time is already past today, the day moves one ahead, wrapping 8 to 1.
				if (expired) {
					week += 1;
					if (week == 8) {
						week = 1;
					}
				}
				// Then one is subtracted, and 0 becomes 7. For example, getWeekType 3 not expired
				// gives 2; 7 expired gives 8, then 1, then 0, then 7.
				week -= 1;
				if (week <= 0) {
					week = 7;
				}
				array.put(String.valueOf(week));
			} else {
				dw.setRepeat(true);
				// A non-empty week string sends each character as a one-character string, e.g.
				// "135" gives ["1","3","5"].
				for (int i = 0; i < weekStr.length(); i++) {
					array.put(String.valueOf(weekStr.charAt(i)));
				}
			}
			obj.put("repeat", dw.isRepeat() ? 2 : 1);
			obj.put("week", array);
			obj.put("isStart", true);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	public MessageInfo addApplianceAppointResponse(String response) {
		MessageInfo info = new MessageInfo();
		String msg = null;
		String errCode = null;
		String appointId = null;

		try {
			// Each key is tried under errCode/errMsg, then errorCode/msg. If a fallback also
			// fails, the outer catch leaves the later values null.
			JSONObject obj = new JSONObject(response);
			try {
				errCode = obj.getString("errCode");
			} catch (Exception e) {
				e.printStackTrace();
				errCode = obj.getString("errorCode");
			}
			try {
				msg = obj.getString("errMsg");
			} catch (Exception e) {
				e.printStackTrace();
				msg = obj.getString("msg");
			}
			JSONObject ret = obj.getJSONObject("result");
			appointId = ret.getString("applianceAppointId");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		info.setErrCode(errCode);
		info.setMsg(msg);
		info.setBeanInfo(appointId);
		return info;
	}

	/**
	 * 获取预约详情
	 *
	 * @return
	 */
	public String getApplianceAppointDetailRequest(String applianceId) {
		JSONObject obj = new JSONObject();
		// Parsing happens outside the try, so a non-numeric id throws NumberFormatException to the
		// caller.
		long id = Long.parseLong(applianceId);
		try {
			obj.put("applianceId", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	public MessageInfo getApplianceAppointDetailResponse(String response,
			IDateZoomTransformer zoomTranformer) {
		List<DeviceAppoint> list = new ArrayList<DeviceAppoint>();
		MessageInfo info = new MessageInfo();
		try {
			JSONObject obj = new JSONObject(response);
			// Here result is an array of appointments, not an object. A missing key stops the loop
			// and keeps the entries parsed so far.
			info.setErrCode(obj.getString("errCode"));
			info.setMsg(obj.getString("errMsg"));
			JSONArray jsonArray = obj.getJSONArray("result");
			for (int i = 0; i < jsonArray.length(); i++) {
				DeviceAppoint dw = new DeviceAppoint();
				dw.setApplianceAppointId(String.valueOf(jsonArray
						.getJSONObject(i).getInt("id")));
				// repeat, status and switcher are true only when the integer is 2, matching the
				// 2/1 encoding used when sending.
				dw.setRepeat(jsonArray.getJSONObject(i).getInt("repeat") == 2 ? true
						: false);
				dw.setStatus(jsonArray.getJSONObject(i).getInt("status") == 2 ? true
						: false);
				dw.setSwitcher(jsonArray.getJSONObject(i).getInt("switcher") == 2 ? true
						: false);
				// Time is converted from the server's UTC back to local time by the transformer.
				dw.setTime(zoomTranformer.toLocal(jsonArray.getJSONObject(i)
						.getString("time")));

				JSONArray week = jsonArray.getJSONObject(i).getJSONArray("week");
				StringBuilder weekBuilder = new StringBuilder();
				// Week entries are concatenated only for repeating appointments, e.g. ["1","3"]
				// gives "13". One-time entries get an empty week, which the add and update
				// builders read as one-time.
				if (dw.isRepeat()) {
					for (int j = 0; j < week.length(); j++) {
						weekBuilder.append(week.get(j));
					}
				}
				dw.setWeek(weekBuilder.toString());
				list.add(dw);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		info.setBeanInfo(list);
		return info;
	}

	/**
	 * 取消预约请求
	 *
	 * @return
	 */
	public String closeApplianceAppointRequest(String width) {
		JSONObject obj = new JSONObject();
		try {
			// The width parameter carries the appointment id, sent as a long.
			obj.put("applianceAppointId", Long.parseLong(width));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	public MessageInfo closeApplianceAppointResponse(String response) {

		return getErrCodeInfo(response);
	}

	/**
	 * 修改预约请求
	 *
	 * @return
	 */
	public String updateApplianceAppointRequest(DeviceAppoint dw,
			IDateZoomTransformer zoomTranformer) {
		return getDeviceYuYueJsonUpdate(dw, zoomTranformer);
	}

	/**
	 * 解析如果返回errCode的值相同情况
	 *
	 * @param response
	 * @return
	 */
	public MessageInfo getErrCodeInfo(String response) {
		// Shared by the close, update and start appointment responses. A missing errCode leaves
		// both values null; a missing errMsg leaves only msg null.
		MessageInfo info = new MessageInfo();
		String msg = null;
		String errCode = null;

		try {
			JSONObject obj = new JSONObject(response);

			errCode = obj.getString("errCode");
			msg = obj.getString("errMsg");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		info.setErrCode(errCode);
		info.setMsg(msg);
		return info;
	}

	public MessageInfo updateApplianceAppointResponse(String response) {

		return getErrCodeInfo(response);
	}

	public String startApplianceAppointRequest(String applianceAppointId) {

		JSONObject obj = new JSONObject();
		try {
			obj.put("applianceAppointId", Long.parseLong(applianceAppointId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	public MessageInfo startApplianceAppointResponse(String response) {

		return getErrCodeInfo(response);
	}

	public String getDeviceYuYueJsonUpdate(DeviceAppoint dw,
			IDateZoomTransformer zoomTranformer) {

		JSONObject obj = new JSONObject();
		try {
			// Integer.valueOf throws NumberFormatException for ids that are not numeric or do not
			// fit an int. Only JSONException is caught, so that exception reaches the caller.
			obj.put("applianceAppointId",
					Integer.valueOf(dw.getApplianceAppointId()));
			obj.put("time", zoomTranformer.toUTC(dw.getTime()));
			JSONArray array = new JSONArray();
			String weekStr = dw.getWeek();
			Log.d("ApplianceStatus", "  weekStr = " + weekStr);

			// The passed DeviceAppoint is marked repeating unless its week is empty. The one-time
			// weekday below is derived exactly as in addApplianceAppointRequest.
			dw.setRepeat(true);
			if (weekStr.isEmpty()) {
				dw.setRepeat(false);
				boolean expired = DateUtil.isBeforeCurrTime(dw.getTime());
				int week = DateUtil.getWeekType();
				if (expired) {
					week += 1;
					if (week == 8) {
						week = 1;
					}
				}
				week -= 1;
				if (week <= 0) {
					week = 7;
				}
				array.put(String.valueOf(week));

			} else {
				for (int i = 0; i < weekStr.length(); i++) {
					array.put(String.valueOf(weekStr.charAt(i)));
				}
			}
			// Unlike the add body, this one has no applianceId, switcher or status.
			obj.put("repeat", dw.isRepeat() ? 2 : 1);
			obj.put("week", array);
			obj.put("isStart", true);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj.toString();
	}

	public MessageInfo queryT1(String response) {
		String msg = "";
		int code = 0;
		// code and msg keep 0 and "" if the response fails to parse first, so an unreadable
		// response also reports code "0".
		MessageInfo info = new MessageInfo();
		boolean b = false;
		try {
			JSONObject obj = new JSONObject(response);

			code = obj.getInt("errCode");
			msg = obj.getString("errMsg");
			JSONObject result = obj.getJSONObject("result");
			JSONArray weekArray = result.getJSONArray("week");
			// The bean is true only when result.week has at least one entry.
			b = weekArray.length() > 0;

		} catch (Exception e) {
			e.printStackTrace();
		}

		info.setBeanInfo(b);
		info.setErrCode(String.valueOf(code));
		info.setMsg(msg);
		return info;
	}

	/**
	 * 空调查询定时器数据
	 *
	 * @return
	 */
	public String queryT1Schedule(long applianceId) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("applianceId", applianceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * 空调新增定时器数据
	 *
	 * @return
	 */
	public String addT1Schedule(String applianceId, String time, String week,
			int repeat, IDateZoomTransformer zoomTranformer) {
		JSONObject obj = new JSONObject();
		// Parsing happens before the try, so a non-numeric id throws to the caller.
		long id = Long.parseLong(applianceId);
		try {
			obj.put("applianceId", id);
			obj.put("time", zoomTranformer.toUTC(time));
			obj.put("repeat", repeat);
			JSONArray array = new JSONArray();
			// Each character of week becomes a one-character string entry; repeat is sent as the
			// given int.
			for (int i = 0; i < week.length(); i++) {
				array.put(week.charAt(i) + "");
			}
			obj.put("week", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * 空调修改定时器数据
	 *
	 * @return
	 */
	public String updateT1Schedule(long applianceId, String time, String week,
			int repeat, IDateZoomTransformer zoomTranformer) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("applianceId", applianceId);
			obj.put("time", zoomTranformer.toUTC(time));
			obj.put("repeat", repeat);
			JSONArray array = new JSONArray();
			for (int i = 0; i < week.length(); i++) {
				// Each character of week is put into the array as it is.
				array.put(week.charAt(i));
			}
			obj.put("week", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	public String StartACCheckRequest(String applianceId) {
		return createDefaultString(applianceId);
	}

	/**
	 * Reads only errCode and errMsg and catches every exception. Used by the sleep-curve
	 * responses.
	 */
	private MessageInfo DefaultResponse(String response) {
		MessageInfo msg = new MessageInfo();
		try {
			JSONObject obj = new JSONObject(response);

			msg.setErrCode(obj.getString("errCode"));
			msg.setMsg(obj.getString("errMsg"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}

	public MessageInfo StartACCheckResponse(String response) {

		MessageInfo msg = new MessageInfo();
		JSONObject obj = null;
		// A response that is not JSON returns an empty MessageInfo.
		try {
			obj = new JSONObject(response);
		} catch (Exception ee) {
			ee.printStackTrace();
			return msg;
		}
		String errCode = null;
		String msgStr = null;

		// errCode falls back to errorCode and errMsg to msg; if both keys of a pair are missing,
		// the method returns the empty MessageInfo.
		try {
			errCode = obj.getString("errCode");
		} catch (Exception e) {
			try {
				errCode = obj.getString("errorCode");
			} catch (Exception ee) {
				ee.printStackTrace();
				return msg;
			}
		}

		try {
			msgStr = obj.getString("errMsg");
		} catch (Exception e) {
			try {
				e.printStackTrace();
				msgStr = obj.getString("msg");
			} catch (Exception ee) {
				ee.printStackTrace();
				return msg;
			}
		}

		try {
			CheckDetails detail = new CheckDetails();
			// Counts are filled only when errCode is "0"; any other code attaches an empty
			// CheckDetails. A missing result field skips the bean, code and message together,
			// since they are set after parsing.
			if (errCode.equals(OKCode + "")) {// ok
				JSONObject result = obj.getJSONObject("result");
				detail.setCheckNum(result.getInt("checkNum")); // 检查项目总数
				detail.setNormNum(result.getInt("normNum")); // 正常项个数
				detail.setSeriousFault(result.getInt("seriousFault")); // 严肃故障个数
				detail.setGeneralFailure(result.getInt("generalFailure")); // 一般故障个数
				detail.setMinorFault(result.getInt("minorFault")); // 轻微故障个数
				detail.setProposeDes(result.getString("proposeDes")); // 建议描述
				detail.setProposeAction(result.getInt("proposeAction")); // 建议解决方式类型
			}
			msg.setBeanInfo(detail);
			msg.setErrCode(errCode);
			msg.setMsg(msgStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}

	public String AcCheckDetailsRequest(String applianceId) {
		return createDefaultString(applianceId);
	}

	public MessageInfo AcCheckDetailsResponse(String response) {
		MessageInfo msg = new MessageInfo();
		String errCode = null;
		String msgStr = null;
		try {
			JSONObject obj = new JSONObject(response);

			errCode = obj.getString("errCode");
			msgStr = obj.getString("errMsg");
			if (errCode.equals("0")) {// ok
				JSONArray result = obj.getJSONArray("result");
				// The array has one slot per result entry, filled in order.
				AcCheckItemDetails[] details = new AcCheckItemDetails[result
						.length()]; // 存储了每项的状态

				for (int i = 0; i < result.length(); i++) {
					JSONObject tmp = result.getJSONObject(i);
					AcCheckItemDetails detail = new AcCheckItemDetails();
					detail.setParameterName(tmp.getString("parameterName"));
					detail.setRealValue(tmp.getInt("realValue"));
					detail.setMinValue(tmp.getInt("minValue"));
					detail.setMaxValue(tmp.getInt("maxValue"));
					detail.setStatus(tmp.getInt("status"));
					details[i] = detail;
				}
				msg.setBeanInfo(details);
			}
			// A missing field in any entry skips both the bean and the code and message, because
			// these are set after the loop.
			msg.setErrCode(errCode);
			msg.setMsg(msgStr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg;
	}

	private String createDefaultString(String applianceId) {
		JSONObject obj = new JSONObject();
		try {
			// Every exception is caught, so a non-numeric id gives the body {}.
			obj.put("applianceId", Long.parseLong(applianceId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * App_update方法
	 *
	 * @return
	 */
	public MessageInfo App_updateResponse(String response) {
		MessageInfo msg = new MessageInfo();
		AppInfo bean = new AppInfo();
		String message = "";
		int code = 0;

		try {
			JSONObject obj = new JSONObject(response);
			// Same errMsg-then-msg fallback as Checkforupdate; code and message are kept even when
			// result fails.
			code = obj.getInt("errorCode");
			if (code != 0) {
				try {
					message = obj.getString("errMsg");
				} catch (JSONException e) {
					e.printStackTrace();
					message = obj.getString("msg");
				}
			}

			// All result fields are read before any setter runs, so one missing key leaves the
			// whole AppInfo empty.
			JSONObject result = obj.getJSONObject("result");
			String versionCode = result.getString("versionCode");
			String appType = result.getString("appType");
			String versionName = result.getString("versionName");
			String des = result.getString("des");
			String size = result.getString("packageSize");
			String uploadTime = result.getString("uploadTime");
			String downloadURL = result.getString("url");

			bean.setVersionCode(versionCode);
			bean.setVersionName(versionName);
			bean.setUpdateTime(uploadTime);
			bean.setDes(des);
			bean.setDownloadURL(downloadURL);
			bean.setSize(size);

		} catch (Exception e) {
			e.printStackTrace();
		}

		msg.setBeanInfo(bean);
		msg.setErrCode(String.valueOf(code));
		msg.setMsg(message);
		return msg;
	}

	public String getSleepCurveStatusRequest(String applianceId, int mode) {
		// Records the mode for a later UpdateSleepCurveRequest, which sends it instead of the
		// curve's own mode.
		SleepingMode = mode;
		JSONObject obj = new JSONObject();
		try {
			obj.put("applianceId", Long.parseLong(applianceId));
			obj.put("mode", mode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	public MessageInfo getSleepCurveStatusResponse(String response) {

		MessageInfo msg = new MessageInfo();
		try {
			JSONObject obj = new JSONObject(response);
			int errCode = obj.getInt("errCode");
			String errMsg = obj.getString("errMsg");

			if (errCode == 0) {
				// result is an array; each element becomes a CurveSleep in a same-sized array, set
				// as the bean only when errCode is 0.
				JSONArray array = obj.getJSONArray("result");
				CurveSleep[] sleepArray = new CurveSleep[array.length()];

				for (int i = 0; i < array.length(); i++) {
					CurveSleep curve = new CurveSleep();
					JSONObject ret = array.getJSONObject(i);
					curve.setCurveStatus(ret.getString("status"));
					curve.setCurveType(ret.getString("type"));
					curve.setValue0(ret.getInt("value0"));
					curve.setValue1(ret.getInt("value1"));
					curve.setValue2(ret.getInt("value2"));
					curve.setValue3(ret.getInt("value3"));
					curve.setValue4(ret.getInt("value4"));
					curve.setValue5(ret.getInt("value5"));
					curve.setValue6(ret.getInt("value6"));
					curve.setValue7(ret.getInt("value7"));
					// value0 to value7 are required. value8 and value9 are read only when their
					// names appear in the object's JSON text, and default to 0 otherwise.
					if (ret.toString().contains("value8"))
						curve.setValue8(ret.getInt("value8"));
					else
						curve.setValue8(0);
					if (ret.toString().contains("value9"))
						curve.setValue9(ret.getInt("value9"));
					else
						curve.setValue9(0);

					sleepArray[i] = curve;
				}
				msg.setBeanInfo(sleepArray);
			}
			msg.setErrCode(String.valueOf(errCode));
			msg.setMsg(errMsg);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}

	public String StartSleepCurveRequest(String applianceId, CurveSleep curve) {

		JSONObject obj = new JSONObject();
		try {
			obj.put("applianceId", Long.parseLong(applianceId));
			obj.put("type", curve.getCurveType());
			// Start sends the curve's own mode and all ten values.
			obj.put("mode", curve.getCurveMode());
			obj.put("value0", curve.getValue0());
			obj.put("value1", curve.getValue1());
			obj.put("value2", curve.getValue2());
			obj.put("value3", curve.getValue3());
			obj.put("value4", curve.getValue4());
			obj.put("value5", curve.getValue5());
			obj.put("value6", curve.getValue6());
			obj.put("value7", curve.getValue7());
			obj.put("value8", curve.getValue8());
			obj.put("value9", curve.getValue9());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	public MessageInfo StartSleepCurveResponse(String response) {
		return DefaultResponse(response);
	}

	public String UpdateSleepCurveRequest(String applianceId, CurveSleep curve) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("applianceId", Long.parseLong(applianceId));
			obj.put("type", curve.getCurveType());
			// mode is the SleepingMode from the last status request, or 2 if none was built;
			// isStart true is added.
			obj.put("mode", SleepingMode);
			obj.put("value0", curve.getValue0());
			obj.put("value1", curve.getValue1());
			obj.put("value2", curve.getValue2());
			obj.put("value3", curve.getValue3());
			obj.put("value4", curve.getValue4());
			obj.put("value5", curve.getValue5());
			obj.put("value6", curve.getValue6());
			obj.put("value7", curve.getValue7());
			obj.put("value8", curve.getValue8());
			obj.put("value9", curve.getValue9());
			obj.put("isStart", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	public MessageInfo UpdateSleepCurveResponse(String response) {
		return DefaultResponse(response);
	}

	public String RestartSleepCurveRequest(int applianceId, CurveSleep curve) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("applianceId", applianceId);
			// When getCurveType() returns 0, the curve's type is set to "1" on the passed object
			// before sending. Only value0 to value7 go out, with an int id.
			if (curve.getCurveType() == 0)
				curve.setCurveType("1");
			obj.put("type", curve.getCurveType());
			obj.put("value0", curve.getValue0());
			obj.put("value1", curve.getValue1());
			obj.put("value2", curve.getValue2());
			obj.put("value3", curve.getValue3());
			obj.put("value4", curve.getValue4());
			obj.put("value5", curve.getValue5());
			obj.put("value6", curve.getValue6());
			obj.put("value7", curve.getValue7());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	public MessageInfo RestartSleepCurveResponse(String response) {
		return DefaultResponse(response);
	}

	public String CloseSleepCurveRequest(String applianceId) {
		JSONObject obj = new JSONObject();
		try {
			// Every exception is caught, so a non-numeric id gives the body {}.
			obj.put("applianceId", Long.parseLong(applianceId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	public MessageInfo CloseSleepCurveResponse(String response) {
		return DefaultResponse(response);
	}

	public BaseMessage IsSuccess(String results) {

		BaseMessage msg = new BaseMessage();

		try {
			JSONObject json = new JSONObject(results);
			// The code comes from errorCode, or from errCode when that key is absent. Code 0 sets
			// the message "success!"; other codes take msg, then errMsg.
			try {
				msg.setCode(Integer.valueOf(json.getInt(CODE)));
			} catch (JSONException e) {
				msg.setCode(Integer.valueOf(json.getInt("errCode")));
				e.printStackTrace();
			}

			if (msg.getCode() == 0)
				msg.setMessage("success!");
			else
				try {
					msg.setMessage(json.getString(MSG));
				} catch (JSONException e) {
					msg.setMessage(json.getString("errMsg"));
					e.printStackTrace();
				}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return msg;
	}

	private String getWeekData(boolean[] week) {

		StringBuffer sb = new StringBuffer("");
		sb.toString();
		// Maps each flag to "1" or "0" in order, e.g. {true,false,true} gives "101"; an empty
		// array gives "".
		for (int i = 0; i < week.length; i++) {
			if (week[i])
				sb.append("1");
			else
				sb.append("0");
		}

		return sb.toString();
	}

}
