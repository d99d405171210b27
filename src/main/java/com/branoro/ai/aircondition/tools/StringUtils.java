/*
 * Holds two stateless helpers: one turns a numeric result code into an English message for
 * display, and the other tests a string against a fixed email pattern. errorCodeToString runs a
 * single switch in which each listed code assigns its text and breaks. Any code that is not listed
 * leaves the message empty and falls back to the code's decimal digits, so the result is never an
 * empty string. isEmail compiles EMAIL_REGEX and requires the whole input to match it.
 */
package com.branoro.ai.aircondition.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符工具类
 * 
 * 
 */
public class StringUtils {

	/**
	 * 把错误码转换错误提示
	 * 
	 * @param errorCode
	 * @return
	 */
	public static String errorCodeToString(int errorCode) {
		// The empty start value doubles as the "no case matched" marker tested after the switch,
		// since every case below assigns non-empty text.
		String toastMsg = "";

		switch (errorCode) {
		// Codes 1001 to 1102 cover SDK login and initialisation, parameters, network availability,
		// request time-outs and JSON parsing. The numbers in between, such as 1011, have no case
		// and come back as their own digits.
		case 1001:
			toastMsg = "invoke interface error, Plases first login SDK and then use interface";
			break;

		case 1002:
			toastMsg = "Paramater error";
			break;

		case 1003:
			toastMsg = "Internet is not available";
			break;

		case 1004:
			toastMsg = "Internet Error";
			break;

		case 1005:
			toastMsg = "Internet Request time out";
			break;

		case 1006:
			toastMsg = "Internet request server time out";
			break;

		case 1007:
			toastMsg = "Internet Request status code error";
			break;

		case 1008:
			toastMsg = "SDK not initialized";
			break;

		case 1009:
			toastMsg = "Resolve json error";
			break;

		case 1010:
			toastMsg = "Scan QR code must larger than 0";
			break;

		case 1101:
			toastMsg = "Appid is not exist";
			break;

		case 1102:
			toastMsg = "Do not support this area language";
			break;

		case 2001:
			toastMsg = "APPid is invalid";
			break;

		// Codes 3001 to 3009 report login, token, registration and family group failures, and 3102
		// to 3107 cover account, push and password checks.
		case 3001:
			toastMsg = "Login Failure";
			break;

		case 3002:
			toastMsg = "Obtain token failure";
			break;

		case 3003:
			toastMsg = "Obtain device type failure";
			break;

		case 3004:
			toastMsg = "Obtain family group failure";
			break;

		case 3005:
			toastMsg = "Phone number is illegal ";
			break;

		case 3006:
			toastMsg = "Registration failure";
			break;

		case 3007:
			toastMsg = "Account or password error";
			break;

		case 3008:
			toastMsg = "create family group failure";
			break;

		case 3009:
			toastMsg = "Setting default family group failure";
			break;

		case 3102:
			toastMsg = "Account is not exsit";
			break;

		case 3103:
			toastMsg = "Push message is not invalid";
			break;

		case 3104:
			toastMsg = "Push user is not the same as the current one";
			break;

		case 3105:
			toastMsg = "The new password is the same as the old one";
			break;

		case 3106:
			toastMsg = "Check user paramter invalid";
			break;

		case 3107:
			toastMsg = "User ID invalid";
			break;

		// Codes 3201 to 3225 cover email registration and activation, login state, third-party
		// binding, verification codes and friend management; 3221 to 3224 have no case.
		case 3201:
			toastMsg = "Email has already been registrated";
			break;

		case 3202:
			toastMsg = "Email is not activated";
			break;

		case 3203:
			toastMsg = "Account is disable ";
			break;

		// 3204 and 3205 both ask the user to log in again, one for an expired login and one for an
		// invalid one.
		case 3204:
			toastMsg = "Login expire, please login again";
			break;

		case 3205:
			toastMsg = "Login invalid, please login again";
			break;

		case 3206:
			toastMsg = "Account has already been activated";
			break;

		case 3207:
			toastMsg = "Current third party user is binded";
			break;

		case 3208:
			toastMsg = "Current third party user is not binded";
			break;

		case 3209:
			toastMsg = "Login failure, Login ID invalid";
			break;

		case 3210:
			toastMsg = "Verification code error";
			break;

		case 3211:
			toastMsg = "Phone has already been registrated";
			break;

		case 3212:
			toastMsg = "Login invalid, token validation failure";
			break;

		case 3213:
			toastMsg = "Login failure, access thire party cloud time out";
			break;
		case 3214:
			toastMsg = "Email sent failure";
			break;

		case 3215:
			toastMsg = "not bind email";
			break;

		case 3216:
			toastMsg = "can't add yourself to be friend";
			break;

		case 3217:
			toastMsg = "already been friend";
			break;

		case 3218:
			toastMsg = "Devcie in family can't be share";
			break;

		case 3219:
			toastMsg = "can't delete yourself";
			break;

		case 3220:
			toastMsg = "no friend, can't delete";
			break;

		case 3225:
			toastMsg = "Only support http post method";
			break;

		// Codes 3301 to 3313 are family membership, role, activation and invitation results.
		case 3301:
			toastMsg = "This user belongs to Family member already";
			break;

		case 3302:
			toastMsg = "This family is not exist ";
			break;

		case 3303:
			toastMsg = "Can't delete family creator";
			break;

		case 3304:
			toastMsg = "can't delete yourself from family";
			break;

		case 3305:
			toastMsg = "Family creator can't quit family";
			break;

		case 3306:
			toastMsg = "can't distribute role";
			break;

		case 3307:
			toastMsg = "can't change creator role";
			break;

		case 3308:
			toastMsg = "This user is not family member";
			break;

		case 3309:
			toastMsg = "This user do not apply to join in family";
			break;

		case 3310:
			toastMsg = "The chosen user is not family member";
			break;

		case 3311:
			toastMsg = "Activate failure, request SN timeout";
			break;

		case 3312:
			toastMsg = "Signature error";
			break;

		case 3313:
			toastMsg = "Not invited to join in family or friend";
			break;

		// Codes 4001 to 4077 describe device setup: SSID and QR input, binding, activation,
		// sockets and write time-outs. Gaps such as 4004 to 4009, 4013 to 4017 and 4037 are not
		// listed and return plain digits.
		case 4001:
			toastMsg = "SSID error";
			break;

		case 4002:
			toastMsg = "QR code error";
			break;

		case 4003:
			toastMsg = "can't find access token";
			break;

		case 4010:
			toastMsg = "SSID and password send error";
			break;

		case 4011:
			toastMsg = "Network is not switched";
			break;

		case 4012:
			toastMsg = "This networkd can't be access to server";
			break;

		case 4018:
			toastMsg = "Binding failure, please check wifi module ";
			break;

		case 4019:
			toastMsg = "Binding parameter invalid";
			break;

		case 4020:
			toastMsg = "Activating failure";
			break;

		case 4025:
			toastMsg = "Configuration failure";
			break;

		case 4026:
			toastMsg = "Non Orvane device";
			break;

		case 4027:
			toastMsg = "Orvane device connect failure";
			break;

		case 4028:
			toastMsg = "device connection initialize failure";
			break;

		case 4029:
			toastMsg = "User must scan QR code when device is in AP mode";
			break;

		case 4030:
			toastMsg = "Obtaining device list failure";
			break;

		case 4031:
			toastMsg = "Socket creating failure";
			break;

		case 4032:
			toastMsg = "Send TCP timeout";
			break;

		case 4033:
			toastMsg = "Obtaining appliance information timeout";
			break;

		case 4034:
			toastMsg = "Write into Deivce ID timeout";
			break;

		case 4035:
			toastMsg = "Write into WIFI configuration information timeout";
			break;

		case 4036:
			toastMsg = "Write into WIFI configuration information failure";
			break;

		case 4038:
			toastMsg = "Configuration paramater failure";
			break;

		case 4039:
			toastMsg = "Scanning device failure in local network";
			break;

		case 4040:
			toastMsg = "async request failure";
			break;

		// 4041 to 4050 are phone WiFi and hotspot problems, such as WiFi switched off, a hotspot
		// not found, a wrong hotspot password, and scan or connect time-outs.
		case 4041:
			toastMsg = "WIFI is not open";
			break;

		case 4042:
			toastMsg = "Can't find defined WIFI hospot";
			break;

		case 4043:
			toastMsg = "Connecting hotspot failure";
			break;

		case 4044:
			toastMsg = "Connecting hotspot password error";
			break;

		case 4045:
			toastMsg = "Request bind failure";
			break;
		case 4046:
			toastMsg = "Scanning WIFI timeout";
			break;

		case 4047:
			toastMsg = "Connecting WIFI timeout";
			break;

		case 4048:
			toastMsg = "Not connected to WIFI network";
			break;

		case 4049:
			toastMsg = "Open and close Phone WIFI time out";
			break;
		case 4050:
			toastMsg = "Connecting AP hospot paramer invalid";
			break;
		case 4051:
			toastMsg = "Using data transport interface invalid";
			break;
		// 4052 to 4067 cover activation, family id, registration, offline state, push handling,
		// control time-outs, deletion, and whether the SDK supports local or remote control.
		case 4052:
			toastMsg = "Activating failure, Device is not configurated";
			break;
		case 4053:
			toastMsg = "Family ID invalid";
			break;
		case 4054:
			toastMsg = "Appliance registration failure";
			break;
		case 4055:
			toastMsg = "Device is not activated, can't be control via internet";
			break;
		case 4056:
			toastMsg = "Device is offline";
			break;
		case 4057:
			toastMsg = "Push code invalid";
			break;
		case 4058:
			toastMsg = "Resolve push message failure";
			break;
		case 4059:
			toastMsg = "Device Control timeout";
			break;
		case 4060:
			toastMsg = "Device ID invalid";
			break;
		case 4061:
			toastMsg = "Database delete device invalid";
			break;
		case 4062:
			toastMsg = "Request server delete device failure";
			break;
		case 4063:
			toastMsg = "No local device, add failure or been deleted";
			break;
		case 4064:
			toastMsg = "SDK do not support local control";
			break;
		case 4065:
			toastMsg = "SDK do not support remote control";
			break;
		case 4066:
			toastMsg = "SDK do not support local or remote control";
			break;
		case 4067:
			toastMsg = "Device is not exsit";
			break;

		case 4068:
			toastMsg = "Broadcasting paramer invalid";
			break;

		case 4069:
			toastMsg = "Obtaining quickconnection device timeout";
			break;

		case 4070:
			toastMsg = "Require validation";
			break;

		case 4071:
			toastMsg = "Validation timeout";
			break;
		case 4072:
			toastMsg = "parameter timeout should be larger than 0";
			break;

		case 4073:
			toastMsg = "Obtaining device subtype parameter invalid";
			break;
		case 4074:
			toastMsg = "Request sharing device parameter invalid";
			break;
		case 4075:
			toastMsg = "Request sharing device failure, you are the owner of this device";
			break;
		case 4076:
			toastMsg = "Request sharing device failure,device is not binded";
			break;
		case 4077:
			toastMsg = "Device is beed bined";
			break;
		// Codes 4101 to 4116 describe how a device relates to its owner, users and the server,
		// including ownership, sharing and asynchronous transmission lookups.
		case 4101:
			toastMsg = "Device type is not exist";
			break;
		case 4102:
			toastMsg = "Device is already in Family";
			break;
		case 4103:
			toastMsg = "Device is disconnected with server";
			break;
		case 4104:
			toastMsg = "Request Device ID invalid";
			break;
		case 4105:
			toastMsg = "This device is not connected to M-cloud";
			break;
		case 4106:
			toastMsg = "Data transmission timeout";
			break;
		case 4107:
			toastMsg = "Device SN invalid";
			break;
		case 4108:
			toastMsg = "Device Subtype is not exist";
			break;
		case 4109:
			toastMsg = "Not the device owner";
			break;
		case 4110:
			toastMsg = "Friend can't be youself";
			break;
		case 4111:
			toastMsg = "device is not binded";
			break;
		case 4112:
			toastMsg = "User has build connection with device";
			break;
		case 4113:
			toastMsg = "Device Owner can's share";
			break;
		case 4114:
			toastMsg = "async transmission result is not exist";
			break;
		case 4115:
			toastMsg = "async transmission ID is not exist";
			break;
		case 4116:
			toastMsg = "User has not relationship with device";
			break;

		// Codes 5001 to 5003 report package and TCP connection problems.
		case 5001:
			toastMsg = "Html 5 package is not exist";
			break;
		case 5002:
			toastMsg = "Package information error";
			break;
		case 5003:
			toastMsg = "create TCP connection failure";
			break;

		// The 6000 range mixes event names, such as device online, server push and share requests,
		// with a few failures such as 6007, 6015 and 6016. 6014 has the same text as 7002.
		case 6000:
			toastMsg = "Device online";
			break;

		case 6001:
			toastMsg = "Device offline";
			break;

		case 6002:
			toastMsg = "User login again";
			break;
		case 6003:
			toastMsg = "Server push ";
			break;
		case 6004:
			toastMsg = "Device reactivated";
			break;
		case 6005:
			toastMsg = "Configure device";
			break;
		case 6006:
			toastMsg = "DeviceID update";
			break;
		case 6007:
			toastMsg = "dealing push message failure";
			break;
		case 6008:
			toastMsg = "delete family ";
			break;
		case 6009:
			toastMsg = "delete family member invalid";
			break;
		case 6010:
			toastMsg = "join in family request";
			break;
		case 6011:
			toastMsg = "Join in family response";
			break;
		case 6012:
			toastMsg = "Invite user join in family request";
			break;
		case 6013:
			toastMsg = "Invite user join in family response";
			break;
		case 6014:
			toastMsg = "Logout family parameter invalid";
			break;
		case 6015:
			toastMsg = "Configure device failure";
			break;
		case 6016:
			toastMsg = "Add configured device failure";
			break;
		case 6017:
			toastMsg = "Send adding friend request";
			break;
		// 6101 to 6114 and 6118 cover connection kinds, QR and validation events, and device
		// sharing; 6115 to 6117 have no case.
		case 6101:
			toastMsg = "AP connection";
			break;
		case 6102:
			toastMsg = "QL connction";
			break;
		case 6103:
			toastMsg = "JD conenction";
			break;
		case 6104:
			toastMsg = "QR code illegal";
			break;
		case 6105:
			toastMsg = "Device validation";
			break;
		case 6106:
			toastMsg = "SDK validation";
			break;
		case 6107:
			toastMsg = "Request device owner share it";
			break;
		case 6108:
			toastMsg = "Response sharing device";
			break;

		case 6109:
			toastMsg = "Family group mode add device";
			break;
		case 6110:
			toastMsg = "Family group mode delete device";
			break;
		case 6111:
			toastMsg = "Share device request";
			break;
		case 6112:
			toastMsg = "Share device response";
			break;
		case 6113:
			toastMsg = "Cancel sharing device";
			break;
		case 6114:
			toastMsg = "Owner delete device";
			break;
		case 6118:
			toastMsg = "Friend reqeust friend request";
			break;
		// Codes 7000 to 7021 report invalid parameters and permission problems in family
		// operations. Several share text, for example 7003 and 7006, or 7010 and 7012, so a
		// message does not identify a single code.
		case 7000:
			toastMsg = "apply join in family parameter invalid";
			break;
		case 7001:
			toastMsg = "apply join in family response parameter invalid";
			break;
		case 7002:
			toastMsg = "Logout family parameter invalid";
			break;

		case 7003:
			toastMsg = "Delete family parameter invalid";
			break;

		case 7004:
			toastMsg = "Invite join in family request parameter invalid";
			break;

		case 7005:
			toastMsg = "Invite join in family reponse parameter invalid";
			break;

		case 7006:
			toastMsg = "Delete family parameter invalid";
			break;

		case 7007:
			toastMsg = "Create family parameter invalid";
			break;

		case 7008:
			toastMsg = "Obtain family paramter invalid";
			break;

		case 7009:
			toastMsg = "Can't check family";
			break;

		case 7010:
			toastMsg = "Modify family name parameter invalid";
			break;
		case 7011:
			toastMsg = "Modify family information invalid";
			break;

		case 7012:
			toastMsg = "Modify family name parameter invalid";
			break;

		case 7013:
			toastMsg = "Modify family name failure";
			break;

		case 7014:
			toastMsg = "Setting default family group parameter failure";
			break;

		case 7015:
			toastMsg = "Scanning family parameter invalid";
			break;
		case 7016:
			toastMsg = "Logout family error, because you are not the owner";
			break;
		case 7017:
			toastMsg = "Delete family error, because you are not the owner";
			break;

		case 7018:
			toastMsg = "Family member is not exist";
			break;

		case 7019:
			toastMsg = "have no permission";
			break;

		case 7020:
			toastMsg = "Obtain family member interface invalid";
			break;

		case 7021:
			toastMsg = "Change family interface parameter invalid";
			break;

		}

		// Only an unmatched code reaches this branch, so errorCodeToString(9999) returns "9999"
		// and errorCodeToString(-1) returns "-1".
		if (toastMsg.equals("")) {// 判断字符串是否为空

			toastMsg = Integer.toString(errorCode);
		}

		return toastMsg;
	}

	public static final String EMAIL_REGEX = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

	/**
	 * 检查是否为有效的邮箱
	 * 
	 * @param email
	 * @return
	 */
	public static boolean isEmail(String email) {
		Pattern p = Pattern.compile(EMAIL_REGEX);
		Matcher m = p.matcher(email);
		return m.matches();

	}

}
