/*
 * Declares the old cloud API as asynchronous calls. All methods but three report through a
 * ResponseHandler, which receives the reply body as a string. QueryDeviceInfo reports through its
 * own response type, and getFunctions and setFunctions return a value directly. Calls made after
 * login take the session id. Calls whose requests are encrypted or signed with the access token
 * also take that token. Login is a two-step sequence: getLoginId first, then userLogin.
 */
package com.example.mideaoem.api;

import android.content.Context;

import com.branoro.api.handler.ResponseHandler;
import com.branoro.api.model.ApplianceInfo;
import com.branoro.api.model.CurveSleep;
import com.branoro.api.model.DeviceAppoint;
import com.branoro.bean.command.CmdB5;
import com.example.mideaoem.api.handler.SharePerferenceHandle;
import com.example.mideaoem.api.response.QueryDeviceInfoResponse;

/**
 * The old cloud API: account, family, appliance and business calls over HTTP, each answering
 * through a ResponseHandler, plus the air conditioner's capability (B5) record.
 */
public interface BaseAirInterface {

	/**
	 * CheckEmailAvailability, UserRegister, forgetPasswd and sendActivEmail take no session id, so
	 * they can run before login.
	 */
	void CheckEmailAvailability(String email, ResponseHandler responseHandler);

	void DeviceModifyInfo(String applianceId, String sessionId, String applianceName, ResponseHandler responseHandler);

	void ClearPowerCal(String sessionId, String accessToken, String applianceId, ResponseHandler responseHandler);

	void QueryB5(String sessionId, String accessToken, String applianceId, ResponseHandler responseHandler);

	/**
	 * This call reports through a QueryDeviceInfoResponse rather than a ResponseHandler. It also
	 * takes the SharePerferenceHandle, the same handle that getFunctions and setFunctions use.
	 */
	void QueryDeviceInfo(String sessionId, String accessToken, ApplianceInfo applianceInfo, SharePerferenceHandle sharedPerferenceHandle, QueryDeviceInfoResponse response);

	/**
	 * getFunctions and setFunctions return the CmdB5 capability record directly instead of through
	 * a handler; setFunctions also takes a position.
	 */
	CmdB5 getFunctions(ApplianceInfo applianceInfo, SharePerferenceHandle sharedPerferenceHandle);

	CmdB5 setFunctions(ApplianceInfo applianceInfo, int position, SharePerferenceHandle sharedPerferenceHandle);

	void UserRegister(String username, String password, ResponseHandler responseHandler);

	void forgetPasswd(String email, ResponseHandler responseHandler);

	/**
	 * The loginId fetched here is what userLogin needs. FormGenerator.userLoginRequest encrypts
	 * the password with it and the app key, and also sends it as the loginId field.
	 */
	void getLoginId(String username, ResponseHandler responseHandler);

	void userLogin(String username, String password, String loginId, ResponseHandler responseHandler);

	/**
	 * deviceToken is the push token. FormGenerator.userLoginRequest adds it as pushToken only when
	 * it is neither null nor empty.
	 */
	void userLogin(String username, String password, String loginId, String deviceToken, ResponseHandler responseHandler);

	void userLogout(String sessionId, ResponseHandler responseHandler);

	void getUserInfo(String sessionId, ResponseHandler responseHandler);

	/**
	 * Both passwords go out in the registerEncrypt form, and FormGenerator.modufyPassword signs
	 * this request with the access token.
	 */
	void updatePasswd(String oldPasswd, String newPasswd, String sessionId, String acessToken, ResponseHandler responseHandler);

	void createFamily(String sessionId, String name, String des, String address, ResponseHandler responseHandler);

	void getHomeList(String sessionId, ResponseHandler responseHandler);

	void getDeviceList(String sessionId, String homegoupId, ResponseHandler responseHandler);

	void getDeviceInfo(String sessionId, String handlerId, String applianceId, ResponseHandler responseHandler);

	/**
	 * FormGenerator.activeApplianceRequest encrypts the serial with the app key and the access
	 * token, while referSn, homegroupId, the name and the type go out as plain fields.
	 */
	void activeDevice(String sessionId, String accessToken, String applianceSn, String referSn, String homegroupId, String applianceName, String applianceType, ResponseHandler responseHandler);

	void deleteDevice(String sessionId, String applianceId, ResponseHandler responseHandler);

	/**
	 * order is the raw appliance frame. FormGenerator.applianceSendRequest turns it into
	 * comma-separated hex text and encrypts that with the app key and the access token.
	 * JsonParser.decodeReturnData decrypts replies with the same pair.
	 */
	void transparentCmd(String sessionId, String accessToken, String applianceId, String funcId, byte[] order, ResponseHandler responseHandler);

	/**
	 * Only the session id is needed; FormGenerator.refreshSession signs the request without an
	 * access token.
	 */
	void refreshSession(String sessionId, ResponseHandler responseHandler);

	void sendActivEmail(String email, ResponseHandler handler);

	void checkForUpdate(ResponseHandler responseHandler);

	void getLastestAppInfo(String versionCode, ResponseHandler responseHandler);

	/**
	 * Context and filePath are for the picture. FormGenerator.user_icon supplies only the signed
	 * session fields that go with it in the multipart request.
	 */
	void UserIcon(Context context, String sessionId, String filePath, ResponseHandler responseHandler);

	/**
	 * The AC check, appointment, sleep curve and electricity calls use business paths that BaseAPI
	 * takes from ServerPath. Per BaseAPI, these reach the server through the app-to-base transmit
	 * (code 40), with the request JSON sent encrypted as data.
	 */
	void getACCheckDetails(String sessionId, String accessToken, String applianceId, ResponseHandler responseHandler);

	void startACCheck(String sessionId, String accessToken, String applianceId, ResponseHandler responseHandler);

	void getAppointList(String sessionId, String accessToken, String applianceId, ResponseHandler responseHandler);

	void updateDeviceAppoint(String sessionId, String accessToken, DeviceAppoint deviceAppoint, ResponseHandler responseHandler);

	void addDeviceAppoint(String sessionId, String accessToken, DeviceAppoint deviceAppoint, ResponseHandler responseHandler);

	void stopAppoint(String sessionId, String accessToken, String appointId, ResponseHandler responseHandler);

	void startAppoint(String sessionId, String accessToken, String appointId, ResponseHandler responseHandler);

	void startCurveSleep(String sessionId, String accessToken, String applianceId, CurveSleep curveSleep, ResponseHandler responseHandler);

	void stopCurveSleep(String sessionId, String accessToken, String applianceId, ResponseHandler responseHandler);

	void updateSleepCurve(String sessionId, String accessToken, String applianceId, CurveSleep curveSleep, ResponseHandler responseHandler);

	void queryElec(String sessionId, String accessToken, String applianceId, int type, int year, int month, int day, ResponseHandler responseHandler);

	void queryT1Temperature(String sessionId, String accessToken, String applianceId, ResponseHandler responseHandler);

	void addT1Temperature(String sessionId, String accessToken, String applianceId, String time, String week, int repeat, ResponseHandler responseHandler);

	void getSleepCurveStatus(String sessionId, String accessToken, String applianceId, int type, ResponseHandler responseHandler);

	void updateT1Temperature(String sessionId, String accessToken, String applianceId, String time, String week, int repeat, ResponseHandler responseHandler);
}
