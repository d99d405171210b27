/*
 * Builds the form parameters for account-related HTTP calls: login, registration, password reset
 * and change, profile edits, push-token updates, friends, avatar upload and third-party login.
 * Each method creates a command from a Urls constant and gets base parameters for it. Calls made
 * before a session exists use getBaseParams; session-bound calls use getBaseParamsIn, which the
 * inline comments say adds the sessionId. The method then adds its own fields and converts the
 * MSmartParameters into a loopj RequestParams through getRequestParams. The inherited sdk object
 * supplies appId, clientType and the channel source. Each password passes through Util or
 * EncodeAndDecodeUtils helpers, and an extra "iampwd" value is derived from it in the same method.
 */
package com.branoro.msmartsdk.common.net.http;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.branoro.msmartsdk.common.utils.EncodeAndDecodeUtils;
import com.branoro.msmartsdk.common.utils.RegularManager;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

public class UserRequest extends MSmartAPI {

	/**
	 * 获取登录ID
	 * 
	 * @param loginAccount
	 * @return
	 */
	public RequestParams getLoginId(String loginAccount) {
		// This is a pre-login call, so it starts from getBaseParams instead of the
		// session-carrying getBaseParamsIn.
		MSmartParameters params = getBaseParams(generateCommand(Urls.command_get_login_id));// 默认的基础信息
		params.put("appId", sdk.getAppId());// MSmartSDK APPID
		params.put("clientType", sdk.getClientType());// 终端类型
		params.put("loginAccount", loginAccount);// 用户名
		params.put("src", sdk.getAppSrc());// 渠道号
		return getRequestParams(params);
	}

	/**
	 * 用户登录
	 * 
	 * @param loginAccount
	 * @param password
	 * @return
	 */
	public RequestParams getUserLogin(String loginAccount, String password) {
		MSmartParameters params = getBaseParams(generateCommand(Urls.command_login));// 默认的基础信息
		params.put("appId", sdk.getAppId());// MSmartSDK APPID
		params.put("clientType", sdk.getClientType());// 终端类型
		params.put("loginAccount", loginAccount);// 用户名
		// The two password fields are encoded differently. "password" is encodeSHA256Ex of the
		// plain text. "iampwd" is MD5 applied twice, and that result is then passed through
		// encodePasswordAfterSHA256. The order matters, because the second MD5 hashes the hex
		// output of the first.
		params.put("password", Util.encodeSHA256Ex(password));
		String md5 = EncodeAndDecodeUtils.getInstance().encodeMD5(password);
		String md5_2 = EncodeAndDecodeUtils.getInstance().encodeMD5(md5);
		md5 = Util.encodePasswordAfterSHA256(md5_2);
		params.put("iampwd", md5);
		// The literal "false" stands in for a missing push token, and pushType is fixed at "1" in
		// every call in this class that sends a push token.
		params.put("pushToken", "false");// 无推送token时传false
		params.put("pushType", "1");
		params.put("src", sdk.getAppSrc());// 渠道号
		return getRequestParams(params);
	}

	/**
	 * 用户登录
	 * 
	 * @param loginAccount
	 * @param password
	 * @param pushToken
	 * @return
	 */
	public RequestParams getUserLoginWithPush(String loginAccount, String password, String pushToken) {
		// This is the same as getUserLogin except for the push token. TextUtils.isEmpty treats
		// both null and "" as empty, so either value falls back to "false".
		MSmartParameters params = getBaseParams(generateCommand(Urls.command_login));// 默认的基础信息
		params.put("appId", sdk.getAppId());// MSmartSDK APPID
		params.put("clientType", sdk.getClientType());// 终端类型
		params.put("loginAccount", loginAccount);// 用户名
		params.put("password", Util.encodeSHA256Ex(password));
		String md5 = EncodeAndDecodeUtils.getInstance().encodeMD5(password);
		String md5_2 = EncodeAndDecodeUtils.getInstance().encodeMD5(md5);
		md5 = Util.encodePasswordAfterSHA256(md5_2);
		params.put("iampwd", md5);
		if (TextUtils.isEmpty(pushToken)) {
			params.put("pushToken", "false");// 无推送token时传false
		} else {
			params.put("pushToken", pushToken);
		}
		params.put("pushType", "1");
		params.put("src", sdk.getAppSrc());// 渠道号
		return getRequestParams(params);
	}


    /**
     * Unlike getUserLogin, "password" here receives only encodePasswordAfterSHA256 of the
     * argument. "iampwd" is a single MD5 of iampIad followed by that same encoding, and it is
     * omitted completely when iampIad is empty.
     */
    public RequestParams getUserLoginWithAppInfo(String loginAccount, String password, String iampIad, String pushToken, Map<String, String> appInfo) {
        MSmartParameters params = getBaseParams(generateCommand(Urls.command_login));// 默认的基础信息
        params.put("appId", sdk.getAppId());// MSmartSDK APPID
        params.put("clientType", sdk.getClientType());// 终端类型
        params.put("loginAccount", loginAccount);// 用户名
        if (TextUtils.isEmpty(pushToken)) {
            params.put("pushToken", "false");// 无推送token时传false
        } else {
            params.put("pushToken", pushToken);
        }
        params.put("pushType", "1");
        params.put("src", sdk.getAppSrc());// 渠道号
        params.put("password", Util.encodePasswordAfterSHA256(password));
        if (!TextUtils.isEmpty(iampIad)) {
            params.put("iampwd", Util.encodePasswordAfterSHA256(EncodeAndDecodeUtils.getInstance().encodeMD5(iampIad)));
        }
        // The caller's extra key/value pairs are copied after all standard fields. A null or empty
        // map adds nothing.
        if (appInfo != null && appInfo.size() > 0) {
            for (Map.Entry<String, String> entry : appInfo.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return getRequestParams(params);

    }

    /**
	 * 用户登录
	 *
	 *
	 * @param loginAccount
	 * @param password
	 * @param iampIad
	 * @param pushToken
	 * @return
	 */
	public RequestParams getUserLoginWithPushToken(String loginAccount, String password, String iampIad, String pushToken) {
		// This matches getUserLoginWithAppInfo field for field, including the optional iampwd, but
		// takes no extra app-info map.
		MSmartParameters params = getBaseParams(generateCommand(Urls.command_login));// 默认的基础信息
		params.put("appId", sdk.getAppId());// MSmartSDK APPID
		params.put("clientType", sdk.getClientType());// 终端类型
		params.put("loginAccount", loginAccount);// 用户名
		if (TextUtils.isEmpty(pushToken)) {
			params.put("pushToken", "false");// 无推送token时传false
		} else {
			params.put("pushToken", pushToken);
		}
		params.put("pushType", "1");
		params.put("src", sdk.getAppSrc());// 渠道号
		params.put("password", Util.encodePasswordAfterSHA256(password));
		if (!TextUtils.isEmpty(iampIad)) {
			params.put("iampwd", Util.encodePasswordAfterSHA256(EncodeAndDecodeUtils.getInstance().encodeMD5(iampIad)));
		}
		return getRequestParams(params);
	}

    /**
     * 用户登出
     *
     * @return
     */
    public RequestParams getUserLogout() {
        // Logout sends nothing beyond the base fields and the session.
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_logout));// 默认的基础信息+sessionId
        return getRequestParams(params);
    }

    /**
     * 邮箱注册
     *
     * @param email
     * @param loginAccount
     *            用户名
     * @param password
     *            登录密码 SHA-256算法加密
     * @return
     */
    public RequestParams getUserEmailRegister(String email, String loginAccount, String password) {

        // Registration sends the channel under "appSrc", whereas the login calls send it under
        // "src". It also uses encodeSHA256, not the Ex variant.
        MSmartParameters params = getBaseParams(generateCommand(Urls.command_register_email));// 默认的基础信息
        params.put("appId", sdk.getAppId());// MSmartSDK APPID
        params.put("appSrc", sdk.getAppSrc());// 渠道号
        params.put("email", email);//
        // The account name is sent as "nickname".
        params.put("nickname", loginAccount);// 用户名
        params.put("password", Util.encodeSHA256(password));// SHA-256算法加密
        String md5 = EncodeAndDecodeUtils.getInstance().encodeMD5(password);
        String md5_2 = EncodeAndDecodeUtils.getInstance().encodeMD5(md5);
        // Here iampwd is the raw double-MD5 hex with no further encoding, unlike the login methods
        // that pass it through encodePasswordAfterSHA256.
        params.put("iampwd", md5_2);
        return getRequestParams(params);
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public RequestParams getUserInfo() {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_user_info_get));// 默认的基础信息+sessionId
        return getRequestParams(params);
    }

    /**
     * 修改用户个人信息
     *
     * @param nickname
     *            用户昵称
     * @param isM
     *            性别（true、男：1，false、女：2）
     * @param age
     *            年龄
     * @param address
     *            地址
     * @param phone
     *            电话号码
     * @param signature
     *            个性签名
     * @return
     */
    public RequestParams modifyUserInfo(String nickname, boolean isM, String age, String address, String phone, String signature) {
        // Only non-empty text fields are added, so null or "" leaves that key out of the request.
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_user_info_modify));// 默认的基础信息+sessionId
        if (!TextUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }
        // Sex is always sent and cannot be omitted: true becomes "1" and false becomes "2".
        if (isM) {
            params.put("sex", "1");
        } else {
            params.put("sex", "2");
        }
        if (!TextUtils.isEmpty(age)) {
            params.put("age", age);
        }
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        if (!TextUtils.isEmpty(signature)) {
            params.put("signature", signature);
        }
        return getRequestParams(params);
    }

    /**
     * 获取手机验证码
     *
     * @param userAccount
     * @param type
     * @return
     */
    public RequestParams getVerifyCode(String userAccount, String type) {
        // This runs without a session, and the type value is forwarded unchanged.
        MSmartParameters params = getBaseParams(generateCommand(Urls.command_get_mobile_verify));// 默认的基础信息
        params.put("appId", sdk.getAppId());// MSmartSDK APPID
        params.put("mobile", userAccount);
        params.put("type", type);
        return getRequestParams(params);
    }

    public RequestParams getCode(String userAccount, String type) {
        // This variant requires a session, and its second argument goes out under the "token" key
        // rather than "type".
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_user_get_code));// 默认的基础信息+sessionId
        params.put("mobile", userAccount);
        params.put("token", type);
        return getRequestParams(params);
    }

    /**
     * 手机号注册
     *
     * @param mobile
     * @param verifyCode
     * @param loginAccount
     * @param password
     * @return
     */
    public RequestParams getUserMobileRegister(String mobile, String verifyCode, String loginAccount, String password) {
        // The nickname is included only when loginAccount is non-empty. The password encodings are
        // the same as in getUserEmailRegister: SHA-256 for "password" and the unencoded double MD5
        // for "iampwd".
        MSmartParameters params = getBaseParams(generateCommand(Urls.command_register_mobile));// 默认的基础信息
        params.put("appId", sdk.getAppId());// MSmartSDK APPID
        params.put("appSrc", sdk.getAppSrc());// 渠道号
        params.put("mobile", mobile);
        params.put("verifyCode", verifyCode);
        if (!TextUtils.isEmpty(loginAccount))
            params.put("nickname", loginAccount);// 用户名
        params.put("password", Util.encodeSHA256(password));// SHA-256算法加密
        String md5 = EncodeAndDecodeUtils.getInstance().encodeMD5(password);
        String md5_2 = EncodeAndDecodeUtils.getInstance().encodeMD5(md5);
        params.put("iampwd", md5_2);
        return getRequestParams(params);
    }

    public RequestParams getUserMobileRegisterMidea(
            String account, String password, String nickname, String verifyCode) {
        // The verification code is sent as "token", and the nickname is sent even when empty.
        MSmartParameters params = getBaseParams(generateCommand(Urls.command_register_mobile_midea));// 默认的基础信息
        params.put("appId", sdk.getAppId());// MSmartSDK APPID
        params.put("src", sdk.getAppSrc());// 渠道号
        params.put("password", Util.encodeSHA256(password));// SHA-256算法加密
        params.put("nickname", nickname);// 用户名
        params.put("token", verifyCode);
        if (RegularManager.checkMobileNumber(account)) {
            params.put("mobile", account);
        } else {
            params.put("email", account);
        }
        String md5 = EncodeAndDecodeUtils.getInstance().encodeMD5(password);
        String md5_2 = EncodeAndDecodeUtils.getInstance().encodeMD5(md5);
        params.put("iampwd", md5_2);
        return getRequestParams(params);
    }

    /**
     * 手机登录Midea
     *
     * @param account
     * @param verifyCode
     * @return
     */
    public RequestParams getUserLoginMidea(String account, String verifyCode) {
        // This login uses a verification code instead of a password, so no password or iampwd
        // field is built. The account is routed to "mobile" or "email" by the same check as the
        // registration above.
        MSmartParameters params = getBaseParams(generateCommand(Urls.command_login_midea));// 默认的基础信息
        params.put("appId", sdk.getAppId());// MSmartSDK APPID
        params.put("src", sdk.getAppSrc());// 渠道号
        params.put("clientType", sdk.getClientType());
        params.put("token", verifyCode);
        if (RegularManager.checkMobileNumber(account)) {
            params.put("mobile", account);
        } else {
            params.put("email", account);
        }
        return getRequestParams(params);
    }

    /**
     * 校验找回密码的验证码
     *
     * @param mobile
     * @return
     */
    public RequestParams getMobileVerify(String mobile, String type) {
        MSmartParameters params = getBaseParams(generateCommand(Urls.command_reset_mobile_verify));// 默认的基础信息
        params.put("appId", sdk.getAppId());// MSmartSDK APPID
        params.put("src", sdk.getAppSrc());// 渠道号
        params.put("mobile", mobile);
        // The second parameter, despite its name, is sent under the "verifyCode" key.
        params.put("verifyCode", type);
        return getRequestParams(params);
    }

    /**
     * 使用手机号码重置密码
     *
     * @param mobile
     * @param code
     * @return
     */
    public RequestParams getResetMobilePwd(String mobile, String code, String password) {
        MSmartParameters params = getBaseParams(generateCommand(Urls.command_reset_mobile_pwd));// 默认的基础信息
        params.put("appId", sdk.getAppId());// MSmartSDK APPID
        params.put("src", sdk.getAppSrc());// 渠道号
        params.put("mobile", mobile);
        // The code argument is sent as "resetId". The password fields follow the registration
        // scheme: encodeSHA256, plus a double MD5 with no extra encoding.
        params.put("resetId", code);
        params.put("password", Util.encodeSHA256(password));// SHA-256算法加密
        String md5 = EncodeAndDecodeUtils.getInstance().encodeMD5(password);
        String md5_2 = EncodeAndDecodeUtils.getInstance().encodeMD5(md5);
        params.put("iampwd", md5_2);
        return getRequestParams(params);
    }

    /**
     * 获取邮件重置密码
     *
     * @param email
     * @return
     */
    public RequestParams getResetEmailPwd(String email) {
        MSmartParameters params = getBaseParams(generateCommand(Urls.command_reset_email_pwd));// 默认的基础信息
        params.put("appId", sdk.getAppId());// MSmartSDK APPID
        params.put("src", sdk.getAppSrc());// 渠道号
        // The email address is sent under "loginAccount", the same key the login calls use for the
        // account.
        params.put("loginAccount", email);
        return getRequestParams(params);
    }

    /**
     * 修改用户密码
     *
     * @param oldpassword
     * @param newpassword
     * @return
     */
    public RequestParams modifyPassword(String oldpassword, String newpassword) {
        // Password change uses AES helpers instead of SHA-256. Both passwords go through
        // encodeAES128Ex.
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_modify_password));// 默认的基础信息+sessionId
        params.put("oldPassword", Util.encodeAES128Ex(oldpassword));
        params.put("newPassword", Util.encodeAES128Ex(newpassword));

        // "newIampwd" is the double MD5 of the new password only, encoded with encodeAES128, the
        // non-Ex variant. The old password gets no iampwd counterpart.
        String md5 = EncodeAndDecodeUtils.getInstance().encodeMD5(newpassword);
        String md5_2 = EncodeAndDecodeUtils.getInstance().encodeMD5(md5);
        md5_2 = Util.encodeAES128(md5_2);
        params.put("newIampwd", md5_2);
        return getRequestParams(params);
    }

    /**
     * 修改用户手机号码
     *
     * @param pwd
     *            用户密码
     * @param mobilePhone
     *            手机号码
     * @param verifyCode
     *            验证码
     * @return
     */
    public RequestParams modifyMobile(String pwd, String mobilePhone, String verifyCode) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_user_mobile_modify));// 默认的基础信息+sessionId
        // Here the password uses encodeAES128, not the Ex variant used in modifyPassword. Its
        // iampwd is the double MD5 passed through the same AES helper.
        params.put("password", Util.encodeAES128(pwd));
        String md5 = EncodeAndDecodeUtils.getInstance().encodeMD5(pwd);
        String md5_2 = EncodeAndDecodeUtils.getInstance().encodeMD5(md5);
        md5_2 = Util.encodeAES128(md5_2);
        params.put("iampwd", md5_2);
        params.put("newMobile", mobilePhone);
        params.put("verifyCode", verifyCode);
        return getRequestParams(params);
    }

    /**
     * 更新 UserSession
     *
     * @return
     */
    public RequestParams updateUserSession() {
        // Refreshing the session sends only the base fields and the current session.
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_user_session_update));// 默认的基础信息+sessionId
        return getRequestParams(params);
    }

    public RequestParams updatePushToken(String pushToken) {
        // The token is forwarded as given with no empty check, unlike the login methods that
        // replace an empty token with "false". pushType is fixed at "1".
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_user_push_token_update));// 默认的基础信息+sessionId
        params.put("pushToken", pushToken);
        params.put("pushType", "1");
        return getRequestParams(params);
    }


    /**
     * 搜索用户信息
     *
     * @return
     */
    public RequestParams searchUserByAccount(String account) {
        // The searched account goes out as "loginAccount".
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_get_userinfo_by_account));// 默认的基础信息+sessionId
        params.put("loginAccount", account);
        return getRequestParams(params);
    }


    /**
     * 申请好友
     *
     * @return
     */
    public RequestParams addFriendRequest(String loginAccount) {
        // The target account goes under "loginAccount", the same key used for the reply in
        // addFriendResponse.
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_user_friend_add_send));
        params.put("loginAccount", loginAccount);
        return getRequestParams(params);
    }

    /**
     * 响应好友申请
     *
     * @param loginAccount
     * @param accept
     * @return
     */
    public RequestParams addFriendResponse(String loginAccount, boolean accept) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_user_friend_add_response));
        params.put("loginAccount", loginAccount);
        // The boolean becomes "1" for accept and "0" for reject.
        if (accept) {
            params.put("accept", "1");
        } else {
            params.put("accept", "0");
        }
        return getRequestParams(params);
    }

    /**
     * 获取好友列表
     *
     * @return
     */
    public RequestParams getFriendsList() {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_user_friend_list_get));// 默认的基础信息+sessionId
        return getRequestParams(params);
    }

    /**
     * 上传照片
     *
     * @param pic
     * @return
     */
    public RequestParams uploadUserAvatar(File pic) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_user_profile_pic_upload));// 默认的基础信息+sessionId
        // Conversion happens first, and the file is then attached directly to the resulting
        // RequestParams as an image/jpeg part named "pic".
        RequestParams requestParams = getRequestParams(params);
        try {
            requestParams.put("pic", pic, "image/jpeg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return requestParams;
    }

    public RequestParams thirdLogin(String access_token, String openId, String userName, int src, String pushToken) {
        MSmartParameters params = getBaseParams(generateCommand(Urls.command_user_third_login));// 默认的基础信息
        // The channel here comes from the caller's int src, not from sdk.getAppSrc() as in the
        // password logins.
        params.put("src", src);// 渠道号
        params.put("tAccessToken", access_token);
        params.put("thirdNickName", userName);
        params.put("appId", sdk.getAppId());
        params.put("clientType", sdk.getClientType());

        // The third-party user id is encrypted by eaesWithKey using the app key read from the
        // MSmartSDK singleton.
        params.put("thirdUID", EncodeAndDecodeUtils.getInstance().eaesWithKey(openId, MSmartSDK.getInstance().getAppKey()));
        // An empty push token is simply left out here, instead of being sent as "false" as the
        // password logins do.
        if (!TextUtils.isEmpty(pushToken)) {
            params.put("pushToken", pushToken);
        }

        return getRequestParams(params);
    }

    /**
     * 三方登录带上APP相关信息
     *
     * @param access_token
     * @param openId
     * @param userName
     * @param src
     * @param pushToken
     * @param appInfo
     * @return
     */
    public RequestParams thirdLoginWithAppInfo(String access_token, String openId, String userName, int src, String pushToken, Map<String, String> appInfo) {
        MSmartParameters params = getBaseParams(generateCommand(Urls.command_user_third_login));// 默认的基础信息
        params.put("src", src);// 渠道号
        params.put("tAccessToken", access_token);
        params.put("thirdNickName", userName);
        params.put("appId", sdk.getAppId());
        params.put("clientType", sdk.getClientType());

        params.put("thirdUID", EncodeAndDecodeUtils.getInstance().eaesWithKey(openId, MSmartSDK.getInstance().getAppKey()));
        if (!TextUtils.isEmpty(pushToken)) {
            params.put("pushToken", pushToken);
        }
        // The extra app-info pairs are appended after the standard fields, and a null or empty map
        // adds nothing.
        if (appInfo != null && appInfo.size() > 0) {
            for (Map.Entry<String, String> entry : appInfo.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }

        return getRequestParams(params);
    }

    public RequestParams getShareUserList(List<String> ids) {
        MSmartParameters params = getBaseParamsIn(generateCommand(Urls.command_appliance_share_user_list));// 默认的基础信息+sessionId
        // The ids are concatenated with a trailing comma after each one, and the last comma is
        // then removed. For example, ["a","b","c"] builds "a,b,c," and becomes "a,b,c". An empty
        // list yields "", which the length check leaves untouched.
        String deviceId = "";
        for (String id : ids) {
            deviceId += id + ",";
        }
        // 去掉末尾的逗号
        if (deviceId.length() > 0) {
            deviceId = deviceId.substring(0, deviceId.length() - 1);
        }
        params.put("applianceIds", deviceId);
        return getRequestParams(params);
    }
}
