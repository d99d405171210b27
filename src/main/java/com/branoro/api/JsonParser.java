/*
 * Builds JSON request bodies for appliance, home group, appointment, sleep-curve, electricity,
 * version-check and self-check calls, and turns the matching JSON responses into MessageInfo,
 * BaseMessage, lists or plain strings. Request builders put fields into a fresh JSONObject and
 * return its text. Most response parsers read an error code and message, then the result object or
 * array, into a MessageInfo whose bean holds the parsed payload. Response parsers catch JSON
 * errors and print the stack trace, so malformed or partial text yields defaults or partly filled
 * results instead of an exception. Of the instance fields, only SleepingMode changes after
 * construction: getSleepCurveStatusRequest stores the mode that UpdateSleepCurveRequest later
 * sends, so the order of these calls decides which mode an update carries.
 */
package com.branoro.api;

import android.util.Log;

import com.branoro.api.handler.IDateZoomTransformer;
import com.branoro.api.model.AcCheckItemDetails;
import com.branoro.api.model.AppInfo;
import com.branoro.api.model.ApplianceInfo;
import com.branoro.api.model.CurveSleep;
import com.branoro.api.model.DeviceAppoint;
import com.branoro.api.model.Elec;
import com.branoro.api.model.MessageInfo;
import com.branoro.api.model.QueryElecCell;
import com.branoro.api.model.VersionInfo;
import com.branoro.bean.BaseMessage;
import com.branoro.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as one shared instance obtained through getInstance, since the constructor is private.
 */
public class JsonParser {
	
	/**
	 * Created lazily on the first getInstance call and returned by every later call.
	 */
	private static JsonParser instance; 
    
	private int ANDROID = 1;//整型值1代表Android
	private int IOS = 2;//整型值2代表IOS
	private int PC = 0;
	private int OKCode = 0;//请求成功返回code
	
	private String CODE = "errCode";//错误码标识
	private String MSG = "errMsg";//错误解释标识
	
	/**
	 * appId, src and format are fixed values copied into the envelope of several requests, next to
	 * a session id and a time stamp from DateUtil.
	 */
	private int appId = 1005;
	private int src = 5;
	private int format = 2;//返回数据格式
	/**
	 * Mode sent by UpdateSleepCurveRequest. It starts at 2 and is overwritten by every
	 * getSleepCurveStatusRequest call, so an update uses the mode of the latest status query.
	 */
	private int SleepingMode = 2;
	
	public static JsonParser getInstance() {
        if(instance == null) {
            instance = new JsonParser();
        }
        return instance;
    }
	
	private JsonParser(){
		
	}
	
	/**
	 * Body holding only a numeric applianceId. Because every exception is caught, a non-numeric id
	 * gives the empty object {} rather than an error.
	 */
	private String createDefaultString(String applianceId){
		JSONObject requestJson = new JSONObject();
		try {
			requestJson.put("applianceId", Long.parseLong(applianceId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestJson.toString();
	}
	
	/**
	 * 解析通用的errCode/errMsg返回
	 */
	private MessageInfo DefaultResponse(String response){
			MessageInfo msg = new MessageInfo();
			try {
				JSONObject json = new JSONObject(response);
				// A missing errCode leaves both fields unset, since the exception skips the errMsg
				// read. A missing errMsg still keeps the code already stored.
				msg.setErrCode(json.getString(CODE));
				msg.setMsg(json.getString(MSG));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return msg;
	}
	
	/**
	 * @param userId 用户ID号
	 * @return 返回给服务器的json包
	 */
	public String createJsonString(int userId) {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	/**
	 * Envelope with src, session, format and stamp plus the appliance id as a number. A
	 * non-numeric id is caught, which leaves the id out while the earlier fields stay.
	 */
	public String deleteApplianceRequest(String sessionId,String applianceId){
		JSONObject json = new JSONObject();
		try {
			json.put("src", src);
			json.put("sessionId", sessionId);
			json.put("format", format);
			json.put("stamp", DateUtil.getTimeStamp());
			json.put("applianceId", Long.parseLong(applianceId));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	/**
	 * Same envelope as deleteApplianceRequest, but the home group id is sent as the string given,
	 * not parsed to a number.
	 */
	public String deleteHome(String sessionId,String homegroupId){
		JSONObject json = new JSONObject();
		
		try {
			json.put("src", src);
			json.put("sessionId", sessionId);
			json.put("format", format);
			json.put("stamp", DateUtil.getTimeStamp());
			json.put("homegroupId", homegroupId);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json.toString();
	}
	
	/**
	 * 获取个人头像地址
	 */
	public MessageInfo getProfileURL(String response){
		MessageInfo msg = new MessageInfo();
		// These defaults mean that text which is not JSON, or which lacks errorCode, comes back as
		// code "0" with an empty message and no bean.
		String errCode = "0";
		String errMsg = "";
		try {
			JSONObject json = new JSONObject(response);
			// This response names its code errorCode, not errCode.
			errCode = json.getString("errorCode");
			errMsg = "";
			if(errCode.equals("0")){
				 JSONObject jsons = json.getJSONObject("result");
				 String url = jsons.getString("profilePicUrl");
				 msg.setBeanInfo(url);
			}else{
				// The message is taken from errMsg, falling back to msg. If neither exists, the
				// outer catch keeps the code already read and an empty message.
				try {
					errMsg = json.getString("errMsg");
				} catch (JSONException e) {
					errMsg = json.getString("msg");
					e.printStackTrace();
				}	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		msg.setErrCode(errCode);
		msg.setMsg(errMsg);
		return msg;
	}
	
	public String queryT1Schedule(long applianceId) {
		JSONObject json = new JSONObject();
		try {
			json.put("applianceId", applianceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public MessageInfo queryT1(String reponse) {
		MessageInfo msg = new MessageInfo();
		boolean bool = false;
		int errCode = 0;
		String errMsg = "";
		try {
			JSONObject json = new JSONObject(reponse);
			errCode = json.getInt("errCode");
			errMsg = json.getString("errMsg");
			JSONObject json2 = json.getJSONObject("result");
			// The bean is true only when result.week has at least one entry. Because errCode is
			// read first, a later failure still reports that code with the bean left false.
			bool = json2.getJSONArray("week").length() > 0 ? true :false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		msg.setBeanInfo(bool);
		msg.setErrCode(String.valueOf(errCode));
		msg.setMsg(errMsg);
		return msg;
	}

	public String addT1Schedule(String applienceId,String time,String weeks,int repeat,IDateZoomTransformer dt) {

		JSONObject json = new JSONObject();
		long mApplienceId = 0L;
		int mRepeat = 0;
		// Only JSONException is caught, so a non-numeric applienceId throws NumberFormatException
		// to the caller. The time is converted with dt.toUTC before it is stored.
		try {
			mApplienceId = Long.parseLong(applienceId);
			json.put("applianceId", mApplienceId);
			json.put("time", dt.toUTC(time));
			mRepeat = repeat;
			json.put("repeat", mRepeat);
			JSONArray week = new JSONArray();
			// Each character of weeks becomes its own one-character string entry, e.g. "135" gives
			// ["1","3","5"].
			for (int i = 0; i < weeks.length(); i++) {
				char weekCh = weeks.charAt(i);
				week.put(weekCh+"");
			}
			json.put("week",week);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public String updateT1Schedule(long applianceId,String time,String weeks,int repeat,IDateZoomTransformer dt) {

		JSONObject json = new JSONObject();
		try {
			json.put("applianceId", applianceId);
			json.put("time", dt.toUTC(time));
			json.put("repeat", repeat);
			JSONArray week = new JSONArray();
			for (int i = 0; i < weeks.length(); i++) {
				char weekCh = weeks.charAt(i);
				// Here each char goes into the array as a char value, rather than as a
				// one-character string as in addT1Schedule.
				week.put(weekCh);
			}
			json.put("week",week);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	
	/**
	 * funId and order are passed through as strings. The appliance id is parsed to a number first,
	 * so a failed parse is caught and leaves funId and order out as well.
	 */
	public String applianceSendRequest(String sessionId,String applianceId,String funId,String order){
		JSONObject json = new JSONObject();
		try {
			json.put("src", src);
			json.put("sessionId", sessionId);
			json.put("format", format);
			json.put("stamp", DateUtil.getTimeStamp());
			json.put("applianceId", Long.parseLong(applianceId));
			json.put("funId", funId);
			json.put("order", order);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public MessageInfo applianceSendResponse(String response){
		MessageInfo msg = new MessageInfo();
		String reply = "";
		try {
			JSONObject json = new JSONObject(response);
			// Code and message are read in their own try, so a response without errorCode or msg
			// can still yield result.reply. A failure reading reply leaves the bean as an empty
			// string.
			try {
				msg.setErrCode(json.getString("errorCode"));
				msg.setMsg(json.getString("msg"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			JSONObject json2 = json.getJSONObject("result");
			reply = json2.getString("reply");
		} catch (Exception e) {
			e.printStackTrace();
		}
		msg.setBeanInfo(reply);
		return msg ;
	}
	
	public String activeApplianceRequest(String sessionId,String applianceSn,String refersn,String homegroupId,String applianceName,String applianceType){
		JSONObject json = new JSONObject();
		
		try {
			json.put("src", src);
			json.put("sessionId", sessionId);
			json.put("format", format);
			json.put("stamp", DateUtil.getTimeStamp());
			json.put("applianceSn", applianceSn);
			// The refersn argument is sent under the key referSn.
			json.put("referSn", refersn);
			json.put("homegroupId", homegroupId);
			json.put("applianceName", applianceName);
			json.put("applianceType", applianceType);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json.toString();
	}
	
	
	/**
	 * Returns result.Id, or an empty string when the response cannot be read.
	 */
	public String activeApplianceResponse(String response){
		String id = "";
		try {
			JSONObject json = new JSONObject(response);
			JSONObject json2 = json.getJSONObject("result");
			id = json2.getString("Id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;

	}
	
	public String addApplianceAppointRequest(DeviceAppoint deviceAppoint,IDateZoomTransformer dt) {
			JSONObject json = new JSONObject();
		try {
			// Only JSONException is caught, so a non-numeric appliance id escapes to the caller as
			// NumberFormatException.
			json.put("applianceId", Long.parseLong(deviceAppoint.getApplianceId()));
			// switcher and repeat use 2 for true and 1 for false, and status is always sent as 2.
			json.put("switcher", deviceAppoint.isSwitcher() ? 2 : 1);
			json.put("time", dt.toUTC(deviceAppoint.getTime()));
			json.put("status", 2);
			JSONArray week = new JSONArray();
			String weekStr = deviceAppoint.getWeek();
			// For a one-time appointment, the week array holds a single day derived from
			// DateUtil.getWeekType. For a repeating one, each character of the week string becomes
			// its own entry, e.g. "1357" gives ["1","3","5","7"].
			if (!deviceAppoint.isRepeat()) {
				// 非重复预约：根据时间是否已过推算星期
				if (DateUtil.isBeforeCurrTime(deviceAppoint.getTime())) {
					// Tracing the increment and decrement: a week type of 7 goes to 8, then 1,
					// then 0, then 7; a week type of 3 goes to 4 and back to 3. So for values 1 to
					// 7 this branch sends the week type unchanged.
					int weekInt = DateUtil.getWeekType();
					if (++weekInt == 8) {
						weekInt = 1;
					}
					if (--weekInt <= 0) {
						weekInt = 7;
					}
					week.put(weekInt + "");
				} else {
					// This branch sends one less, wrapping 1 round to 7: a week type of 4 gives 3,
					// and 1 gives 7.
					int weekInt = DateUtil.getWeekType() - 1;
					if (weekInt <= 0) {
						weekInt = 7;
					}
					week.put(weekInt + "");
				}
			}else{
				for (int i = 0; i < weekStr.length(); i++) {
					char weekCh = weekStr.charAt(i);
					week.put(String.valueOf(weekCh));
				}
			}
			json.put("repeat", deviceAppoint.isRepeat() ? 2 : 1);
			json.put("week", week);
			json.put("isStart", deviceAppoint.isStart());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	/**
	 * Update body keyed by applianceAppointId, parsed with Integer.valueOf. Unlike the add
	 * request, it carries no applianceId, switcher or status, and it always sends isStart true.
	 */
	public String getDeviceYuYueJsonUpdate(DeviceAppoint deviceAppoint,IDateZoomTransformer dt) {
		JSONObject json = new JSONObject();
		try {
			json.put("applianceAppointId", Integer.valueOf(deviceAppoint.getApplianceAppointId()));
			json.put("time", dt.toUTC(deviceAppoint.getTime()));
		
			
			JSONArray week = new JSONArray();
			String weekStr = deviceAppoint.getWeek();
			Log.d("ApplianceStatus", "  weekStr = " + weekStr);
			if (!deviceAppoint.isRepeat()) {
				// 非重复预约：根据时间是否已过推算星期
				if (DateUtil.isBeforeCurrTime(deviceAppoint.getTime())) {
					int weekInt = DateUtil.getWeekType();
					if (++weekInt == 8) {
						weekInt = 1;
					}
					if (--weekInt <= 0) {
						weekInt = 7;
					}
					week.put(weekInt + "");
				} else {
					int weekInt = DateUtil.getWeekType() - 1;
					if (weekInt <= 0) {
						weekInt = 7;
					}
					week.put(weekInt + "");
				}
			}else{
				for (int i = 0; i < weekStr.length(); i++) {
					char weekCh = weekStr.charAt(i);
					week.put(String.valueOf(weekCh));
				}
			}
			
			json.put("repeat", deviceAppoint.isRepeat() ? 2 : 1);
			json.put("week",week);
			json.put("isStart", true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public MessageInfo addApplianceAppointResponse(String response) {
		MessageInfo msg = new MessageInfo();
		String errCode = null, errMsg = null;
		String applianceAppointId = null;
		try {
			JSONObject json = new JSONObject(response);
			// An error reading errCode or errMsg is caught here so that result.applianceAppointId
			// is still read. Any field that could not be read stays null.
			try {
				errCode = json.getString("errCode");
				errMsg = json.getString("errMsg");
			} catch (Exception e) {
				e.printStackTrace();
			}
			JSONObject jsonObject = json.getJSONObject("result");
			applianceAppointId = jsonObject.getString("applianceAppointId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.setErrCode(errCode);
		msg.setMsg(errMsg);
		msg.setBeanInfo(applianceAppointId);
		return msg;
	}
	
	public MessageInfo updateApplianceAppointResponse(String response) {
		return getErrCodeInfo(response);
	}
	
	/**
	 * Shared by the update, start and close appointment responses. A missing errCode leaves both
	 * values null, and a missing errMsg leaves only the message null.
	 */
	public MessageInfo getErrCodeInfo(String response) {
		MessageInfo msg = new MessageInfo();
		String errCode = null, errMsg = null;
		try {
			JSONObject json = new JSONObject(response);
			errCode = json.getString("errCode");
			errMsg = json.getString("errMsg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		msg.setErrCode(errCode);
		msg.setMsg(errMsg);
		return msg;
	}
	
	public String startApplianceAppointRequest(String applianceAppointId) {
		JSONObject json = new JSONObject();
		try {
			// Only JSONException is caught, so a non-numeric id throws NumberFormatException to
			// the caller. closeApplianceAppointRequest builds the identical body.
			json.put("applianceAppointId", Long.parseLong(applianceAppointId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public MessageInfo startApplianceAppointResponse(String response) {
		return getErrCodeInfo(response);
	}
	
	public String closeApplianceAppointRequest(String applianceAppointId) {
		JSONObject json = new JSONObject();
		try {
			json.put("applianceAppointId", Long.parseLong(applianceAppointId));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public MessageInfo closeApplianceAppointResponse(String response) {
		return getErrCodeInfo(response);
	}
	
	public String updateApplianceAppointRequest(DeviceAppoint deviceAppoint,IDateZoomTransformer dt) {
		return getDeviceYuYueJsonUpdate(deviceAppoint,dt);
	}
	
	public String getApplianceAppointListRequest(int userId) {
		// Appointment list requests carry only the user id, built by createJsonString.
		return createJsonString(userId);
	}
	
	public MessageInfo getApplianceAppointDetailResponse(String response,IDateZoomTransformer dt) {
		List<DeviceAppoint> deviceAppoints = new ArrayList<DeviceAppoint>();
		MessageInfo msg = new MessageInfo();
		try {
			JSONObject json = new JSONObject(response);
			msg.setErrCode(json.getString("errCode"));
			msg.setMsg(json.getString("errMsg"));
			JSONArray jsonArray = json.getJSONArray("result");
			for (int i = 0; i < jsonArray.length(); i++) {
				DeviceAppoint deviceAppoint = new DeviceAppoint();
				deviceAppoint.setApplianceAppointId(String.valueOf(jsonArray.getJSONObject(i).getInt("id")));
				// Each entry maps repeat, status and switcher from 2 to true and any other number
				// to false. Its time is converted back to local with dt.toLocal.
				deviceAppoint.setRepeat(jsonArray.getJSONObject(i).getInt("repeat") == 2 ? true : false);
				deviceAppoint.setStatus(jsonArray.getJSONObject(i).getInt("status") == 2 ? true : false);
				deviceAppoint.setSwitcher(jsonArray.getJSONObject(i).getInt("switcher") == 2 ? true : false);
				
				deviceAppoint.setTime(dt.toLocal(jsonArray.getJSONObject(i).getString("time")));
				JSONArray weekJc = jsonArray.getJSONObject(i).getJSONArray("week");
				StringBuilder builder = new StringBuilder();
				// Week days are joined into one string only for repeating entries, e.g. ["1","3"]
				// gives "13". One-time entries get an empty string.
				if (deviceAppoint.isRepeat()) {
					for (int j = 0; j < weekJc.length(); j++) {
						builder.append(weekJc.get(j));
					}
				}
				deviceAppoint.setWeek(builder.toString());
				deviceAppoints.add(deviceAppoint);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The list is set after the catch, so a bad entry stops the loop but earlier entries are
		// still returned.
		msg.setBeanInfo(deviceAppoints);
		return msg;
	}
	
	public String getApplianceAppointDetailRequest(String applianceId) {
		JSONObject json = new JSONObject();
		// The id is parsed outside the try, so a non-numeric value throws NumberFormatException to
		// the caller.
		long deviceId = Long.parseLong(applianceId);
		try {
			json.put("applianceId", deviceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	
	/**
	 * Same envelope as deleteHome, here used to list a home group's appliances.
	 */
	public String getApplianceListRequest(String sessionId,String homegroupId){
		JSONObject json = new JSONObject();
		try {
			json.put("src", src);
			json.put("sessionId", sessionId);
			json.put("format", format);
			json.put("stamp", DateUtil.getTimeStamp());
			json.put("homegroupId", homegroupId);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return json.toString();
	}
	
	public List<ApplianceInfo> getApplianceListResponse(String response){
		
		JSONObject json;
		List<ApplianceInfo> list = new ArrayList<ApplianceInfo>();
		try {
			json = new JSONObject(response);
			JSONObject jsonArray = json.getJSONObject("result");
			JSONArray jsonArray2 = jsonArray.getJSONArray("list");
			for (int i = 0; i < jsonArray2.length(); i++) {
				
				ApplianceInfo applianceInfo = new ApplianceInfo();
				applianceInfo.setApplianceId(jsonArray2.getJSONObject(i).getString("id"));
				applianceInfo.setApplianceSN(jsonArray2.getJSONObject(i).getString("sn"));
				// onlineStatus and activeStatus are true only for the exact string "1".
				applianceInfo.setOnlineStatus(jsonArray2.getJSONObject(i).getString("onlineStatus").equals("1") ? true : false);
				applianceInfo.setApplianceType(jsonArray2.getJSONObject(i).getString("type"));
				applianceInfo.setName(jsonArray2.getJSONObject(i).getString("name"));
				applianceInfo.setDes(jsonArray2.getJSONObject(i).getString("des"));
				applianceInfo.setActiveStatus(jsonArray2.getJSONObject(i).getString("activeStatus").equals("1") ? true : false);
			
				list.add(applianceInfo);
			}
			
		} catch (Exception e) {
			// An error ends the loop but keeps the appliances already added. Text that is not JSON
			// gives an empty list.
			e.printStackTrace();
		}
		
		return list;

	}
	
	/**
	 * 检查更新
	 * */
	public String checkUpdate(String appType){
			
			JSONObject json = new JSONObject();
		
			try {
				// Sends clientType ANDROID (1) together with the fixed appId, src and format.
				json.put("appId", appId);
				json.put("src", src);
				json.put("format", format);
				json.put("stamp", DateUtil.getTimeStamp());
				json.put("clientType", ANDROID);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return json.toString();
	}
	
	public String getAppInfo(String appType,String versionCode){
		
		JSONObject json = new JSONObject();
	
		try {
			// Unlike checkUpdate, this body has no src but adds appType and versionCode.
			json.put("appId", appId);
			json.put("format", format);
			json.put("stamp", DateUtil.getTimeStamp());
			json.put("clientType", ANDROID);
			json.put("appType", appType);
			json.put("versionCode", versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return json.toString();
}
	
	public List<VersionInfo> checkUpdateResponse(String response){
		List<VersionInfo> list = new ArrayList<VersionInfo>();
		try {
			JSONObject json = new JSONObject(response);
			// Reads a top-level list array, whereas Checkforupdate looks for the list inside
			// result. A failure keeps the entries read so far.
			JSONArray jsonArray = json.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				VersionInfo versionInfo =  new VersionInfo();
				versionInfo.setVersionCode(jsonArray.getJSONObject(i).getString("versionCode"));
				versionInfo.setAppType(jsonArray.getJSONObject(i).getString("appType"));
				list.add(versionInfo);
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;

	}

	
	
	public MessageInfo App_updateResponse(String response){
		MessageInfo msg = new MessageInfo();
		String errMsg = "";
		// -1 remains as the code when the text is not JSON or has no numeric errorCode.
		int errCode= -1;
		AppInfo appInfo = new AppInfo();
		
		try {
			JSONObject json = new JSONObject(response);
			errCode = json.getInt("errorCode");
			// The message is looked up only for a nonzero code, from errMsg or else msg. The
			// result fields are read in either case, and since every setter runs after all the
			// reads, one missing field leaves the AppInfo with none of them set.
			if(errCode != 0){
				try {
				errMsg = json.getString("errMsg");
				} catch (JSONException e) {
					e.printStackTrace();
					errMsg = json.getString("msg");
				}	
			}
			JSONObject jsonData = json.getJSONObject("result");
			String versionCode = jsonData.getString("versionCode");
			String appType = jsonData.getString("appType");
			String versionName = jsonData.getString("versionName");
			String des = jsonData.getString("des");
			String size = jsonData.getString("packageSize");
			String updateTime = jsonData.getString("uploadTime");
			String downloadURL = jsonData.getString("url");
			
			appInfo.setVersionCode(versionCode);
			appInfo.setVersionName(versionName);
			appInfo.setUpdateTime(updateTime);
			appInfo.setDes(des);
			appInfo.setDownloadURL(downloadURL);
			appInfo.setSize(size);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		msg.setBeanInfo(appInfo);
		msg.setErrCode(String.valueOf(errCode));
		msg.setMsg(errMsg);
		
		return msg;

	}
	
	public MessageInfo Checkforupdate(String response){
		MessageInfo msg = new MessageInfo();
		String errMsg = "";
		int errCode= -1;
		
		List<VersionInfo> list = new ArrayList<VersionInfo>();
		
		
		try {
			
			JSONObject json = new JSONObject(response);
			errCode = json.getInt("errorCode");
			if(errCode != 0){
				try {
					errMsg = json.getString("errMsg");
					
				} catch (JSONException e) {
					
					errMsg = json.getString("msg");
					e.printStackTrace();
				}
			}
			// Versions come from result.list. A missing result or list leaves the bean as an empty
			// list, while the code and message already read are still reported.
			JSONObject jsonData = json.getJSONObject("result");
			
			JSONArray jsonArray = jsonData.getJSONArray("list");
			
			for (int i = 0; i < jsonArray.length(); i++) {
				
				VersionInfo versionInfo =  new VersionInfo();
				String appType = jsonArray.getJSONObject(i).getString("appType");
				String versionCode = jsonArray.getJSONObject(i).getString("versionCode");
				
				versionInfo.setAppType(appType);
				versionInfo.setVersionCode(versionCode);
				list.add(versionInfo);
				
			}
				
		} catch (Exception e) {
			e.printStackTrace();
		}
		msg.setBeanInfo(list);
		msg.setErrCode(String.valueOf(errCode));
		msg.setMsg(errMsg);
		
		return msg;

	}
	
	public String StartSleepCurveRequest(String applianceId,CurveSleep curveSleep) {
		JSONObject json = new JSONObject();
		try {
			json.put("applianceId", Long.parseLong(applianceId));
			// Values 0 to 9 are copied one by one. The mode comes from the CurveSleep itself,
			// unlike UpdateSleepCurveRequest, which sends SleepingMode.
			json.put("type", curveSleep.getCurveType());
			json.put("mode", curveSleep.getCurveMode());
			json.put("value0", curveSleep.getValue0());
			json.put("value1", curveSleep.getValue1());
			json.put("value2", curveSleep.getValue2());
			json.put("value3", curveSleep.getValue3());
			json.put("value4", curveSleep.getValue4());
			json.put("value5", curveSleep.getValue5());
			json.put("value6", curveSleep.getValue6());
			json.put("value7", curveSleep.getValue7());
			json.put("value8", curveSleep.getValue8());
			json.put("value9", curveSleep.getValue9());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public MessageInfo StartSleepCurveResponse(String response) {
		return DefaultResponse(response);
	}
	
	public String RestartSleepCurveRequest(int applianceId,CurveSleep curveSleep) {
		JSONObject json = new JSONObject();
		try {
			json.put("applianceId", applianceId);
			// A curve type reading 0 is replaced with "1" through the caller's own object before
			// it is sent. This request carries only values 0 to 7 and takes the id as an int.
			if (curveSleep.getCurveType() == 0) {
				curveSleep.setCurveType("1");
			}
			json.put("type", curveSleep.getCurveType());
			json.put("value0", curveSleep.getValue0());
			json.put("value1", curveSleep.getValue1());
			json.put("value2", curveSleep.getValue2());
			json.put("value3", curveSleep.getValue3());
			json.put("value4", curveSleep.getValue4());
			json.put("value5", curveSleep.getValue5());
			json.put("value6", curveSleep.getValue6());
			json.put("value7", curveSleep.getValue7());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public MessageInfo RestartSleepCurveResponse(String response) {
		return DefaultResponse(response);
	}
	
	public String UpdateSleepCurveRequest(String applianceId,CurveSleep curveSleep) {
		JSONObject json = new JSONObject();
		try {
			json.put("applianceId", Long.parseLong(applianceId));
			json.put("type", curveSleep.getCurveType());
			// mode is the SleepingMode last set by getSleepCurveStatusRequest, or 2 before any
			// such call.
			json.put("mode", SleepingMode);
			json.put("value0", curveSleep.getValue0());
			json.put("value1", curveSleep.getValue1());
			json.put("value2", curveSleep.getValue2());
			json.put("value3", curveSleep.getValue3());
			json.put("value4", curveSleep.getValue4());
			json.put("value5", curveSleep.getValue5());
			json.put("value6", curveSleep.getValue6());
			json.put("value7", curveSleep.getValue7());
			json.put("value8", curveSleep.getValue8());
			json.put("value9", curveSleep.getValue9());
			json.put("isStart",true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public MessageInfo UpdateSleepCurveResponse(String response) {
		return DefaultResponse(response);
	}
	
	public MessageInfo CloseSleepCurveResponse(String response) {
		return DefaultResponse(response);
	}
	
	public String CloseSleepCurveRequest(String applianceId) {
		JSONObject json = new JSONObject();
		try {
			json.put("applianceId", Long.parseLong(applianceId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public String TestPostRequest(String name,String passWord){
		JSONObject json = new JSONObject();
		try {
			// The given name goes out under phone_number, next to the password string.
			json.put("phone_number", name);
			json.put("password", passWord);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	/**
	 * Returns the response's integer code, or -1 when the text is not JSON or has no integer code
	 * field.
	 */
	public int TestPostResponse(String response){
		int errCode = 0;
		try {
			JSONObject json = new JSONObject(response);
			errCode = json.getInt("code");
			if (0 == errCode) {
				errCode = 0;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errCode = -1;
		}
		return errCode;
	}
	
	public MessageInfo getSleepCurveStatusResponse(String response) {
		MessageInfo msg = new MessageInfo();
		int errCode = 0;
		String errMsg = "";
		try {
			JSONObject json = new JSONObject(response);
			errCode = json.getInt("errCode");
			errMsg = json.getString("errMsg");
			// The curve array is parsed only for code 0; otherwise the bean stays unset while code
			// and message are still stored.
			if (errCode == 0) {
				JSONArray array = json.getJSONArray("result");
				CurveSleep[] curveSleeps = new CurveSleep[array.length()];
				for (int i = 0; i < array.length(); i++) {
					CurveSleep curveSleep = new CurveSleep();
					JSONObject subJon = array.getJSONObject(i);
					curveSleep.setCurveStatus(subJon.getString("status"));
					curveSleep.setCurveType(subJon.getString("type"));
					curveSleep.setValue0(subJon.getInt("value0"));
					curveSleep.setValue1(subJon.getInt("value1"));
					curveSleep.setValue2(subJon.getInt("value2"));
					curveSleep.setValue3(subJon.getInt("value3"));
					curveSleep.setValue4(subJon.getInt("value4"));
					curveSleep.setValue5(subJon.getInt("value5"));
					curveSleep.setValue6(subJon.getInt("value6"));
					curveSleep.setValue7(subJon.getInt("value7"));
					// value8 and value9 are optional. The check searches the object's JSON text
					// for the key name and uses 0 when it is absent.
					if (subJon.toString().contains("value8")) {
						curveSleep.setValue8(subJon.getInt("value8"));
					}else {
						curveSleep.setValue8(0);
					}
					if (subJon.toString().contains("value9")) {
						curveSleep.setValue9(subJon.getInt("value9"));
					}else {
						curveSleep.setValue9(0);
					}
					curveSleeps[i] = curveSleep;
				}
				msg.setBeanInfo(curveSleeps);
			}
			// Code and message are stored only after the array is parsed, so a bad curve entry
			// leaves them unset too.
			msg.setErrCode(String.valueOf(errCode));
			msg.setMsg(errMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}
	
	/**
	 * Turns each flag into "1" or "0" in order, e.g. {true,false,true} gives "101".
	 */
	private String getWeekData(boolean[] weeks) {
		StringBuffer buffer = new StringBuffer();
		String weekStr = buffer.toString();
		for (int i = 0; i < weeks.length; i++) {
			if (weeks[i]) {
				buffer.append("1");
			}else {
				buffer.append("0");
			}
		}
		return buffer.toString();
	}
	
	public String getSleepCurveStatusRequest(String applianceId,int mode) {
		// Stores the mode for a later UpdateSleepCurveRequest before the body is built.
		SleepingMode = mode;
		JSONObject json = new JSONObject();
		try {
			json.put("applianceId", Long.parseLong(applianceId));
			json.put("mode", mode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public String queryElecRequest(String applianceId, int type,
			String day) {
		JSONObject json = new JSONObject();
		try {
			json.put("applianceId", Long.parseLong(applianceId));
			// type is sent as the given number and date as the given string, unchanged.
			json.put("type", type);
			json.put("date", day);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	public MessageInfo queryElecResponse(String response,int days) {
		MessageInfo msg = new MessageInfo();
		Elec elec = new Elec();
		try {
			JSONObject json = new JSONObject(response);
			int errCode = json.getInt("errCode");
			String errMsg = json.getString("errMsg");
			// Totals and cells are filled only when errCode equals OKCode (0). An inner error
			// keeps whatever cells were already added, and the code and message are still stored.
			if (errCode == OKCode) {
				try {
					JSONObject subJson = json.getJSONObject("result");
					elec.setTotalValue(subJson.getDouble("totalValue"));
					elec.setTotalHour(subJson.getDouble("totalHour"));
					JSONArray array = subJson.getJSONArray("elecDetails");
					// Builds days+1 cells keyed 1 to days+1. j points at the next unused entry of
					// elecDetails and moves on only when that entry holds a value under the
					// current key, so gaps become 0. Example: days 2 with
					// [{"1":"0.5"},{"3":"1.2"}] gives 0.5 for key 1, 0 for key 2 (entry j=1 has no
					// "2") and 1.2 for key 3.
					for (int i = 0, j=0; i <= days; i++) {
						QueryElecCell elecCell = new QueryElecCell();
						elecCell.setDateKey(i + 1);
						// Once all entries are used, every remaining key gets 0.
						if (j >= array.length()) {
							elecCell.setElecValue(0);
						}else {
							JSONObject jsonCell = array.getJSONObject(j);
							try {
								elecCell.setElecValue(Double.valueOf(jsonCell.getString((i + 1)+"")));
								j++;
							} catch (Exception e) {
								elecCell.setElecValue(0);
							}
						}
						elec.getCells().add(elecCell);
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			msg.setErrCode(String.valueOf(errCode));
			msg.setMsg(errMsg);
			msg.setBeanInfo(elec);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	
	
	public String GetApplianceInfoRequest(long applianceId,int parentId) {
			JSONObject json = new JSONObject();
			try {
				json.put("applianceId", applianceId);
				// parentId is sent under the key type.
				json.put("type", parentId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json.toString();
		}
	
	public String decodeReturnData(String response){
		String returnData = "";
		try {
			JSONObject json = new JSONObject(response);		
					// Returns result.returnData, or an empty string if either one is missing.
					returnData = json.getJSONObject("result").getString("returnData");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnData;
		
	}
	
	public MessageInfo GetApplianceInfoResponse(String response) {
		MessageInfo msg = new MessageInfo();
		String errCode;
		String errMsg;
		try {
			JSONObject json = new JSONObject(response);
			errCode = json.getString("errCode");
			errMsg = json.getString("errMsg");
			// OKCode is compared as the string "0", so a code such as "00" does not count as
			// success.
			if (errCode.equals(String.valueOf(OKCode))) {
				JSONObject jsons = json.getJSONObject("result");
				ApplianceInfo info = new ApplianceInfo();
				info.setName(jsons.getString("applianceName"));
				String sn = jsons.getString("applianceSN");
				// Keeps characters 6 to 27 of the serial number. A serial shorter than 28
				// characters makes substring throw, and the outer catch then returns with no code
				// or message set.
				String nameString = sn.substring(6, 28);
				info.setApplianceSN(nameString);
				msg.setBeanInfo(info);
			}
			
			msg.setErrCode(errCode);
			msg.setMsg(errMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}
	
	public MessageInfo AcCheckDetailsResponse(String response) {
		MessageInfo msg = new MessageInfo();
		String errCode;
		String errMsg;
		try {
			JSONObject json = new JSONObject(response);
			errCode = json.getString("errCode");
			errMsg = json.getString("errMsg");
			
			// Details are parsed only for code "0", with realValue, minValue, maxValue and status
			// read as integers. Because code and message are stored afterwards, any unreadable
			// item leaves them unset.
			if (errCode.equals("0")) {
				JSONArray result = json.getJSONArray("result");
				AcCheckItemDetails[] details = new AcCheckItemDetails[result.length()];
				for (int i = 0; i < result.length(); i++) {
					JSONObject jsons = result.getJSONObject(i);
					AcCheckItemDetails item = new AcCheckItemDetails();
					item.setParameterName(jsons.getString("parameterName"));
					item.setRealValue(jsons.getInt("realValue"));
					item.setMinValue(jsons.getInt("minValue"));
					item.setMaxValue(jsons.getInt("maxValue"));
					item.setStatus(jsons.getInt("status"));
					details[i] = item;
				}
				msg.setBeanInfo(details);
			}
			
			msg.setErrCode(errCode);
			msg.setMsg(errMsg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}
	
	public String AcCheckDetailsRequest(String applianceId) {
		// The self-check detail and start requests both send the same body holding only
		// applianceId.
		return createDefaultString(applianceId);
	}
	
	public String StartACCheckRequest(String applianceId){
		return createDefaultString(applianceId);
	}
	
	public BaseMessage IsSuccess(String reponse) {
		BaseMessage msg = new BaseMessage();
		try {
			JSONObject json = new JSONObject(reponse);
			try {
				// errCode is read as a string and converted. A non-numeric value throws
				// NumberFormatException, which only the outer catch handles, so no message is set.
				msg.setCode(Integer.valueOf(json.getString(CODE)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Code 0 gets the fixed message "success!". Any other code takes errMsg, which is left
			// unset if it is missing.
			if (msg.getCode() == 0) {
				msg.setMessage("success!");
			}else {
				try {
					msg.setMessage(json.getString(MSG));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}
}
