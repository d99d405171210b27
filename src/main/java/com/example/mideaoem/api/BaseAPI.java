package com.example.mideaoem.api;

import com.branoro.message.ServerPath;
import com.branoro.msmartsdk.common.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Where the old cloud API lives: the server address, the path of each URL code, and the app key
 * that signs requests and keys the encrypted payloads. Paths the SDK shares come from its
 * {@link Urls}; business paths, reached through the app-to-base transmit (code 40), come from
 * {@link ServerPath}.
 */
public abstract class BaseAPI {

	/** Server of the old API; requests go to server_url + "/" + path. */
	public static String server_url = "http://api.server.example:10050/v1";

	/** Key of the app at the server. */
	public static String appKey = com.branoro.MyApplication.APPKEY;

	/** URL code to path. */
	public static final Map<Integer, String> map = new HashMap<Integer, String>();

	static {
		map.put(1, "/test/post");
		map.put(3, Urls.command_register_email);
		map.put(4, "user/email/check");
		map.put(5, Urls.command_get_login_id);
		map.put(6, Urls.command_login);
		map.put(7, Urls.command_logout);
		map.put(8, Urls.command_user_info_get);
		map.put(9, Urls.command_modify_password);
		map.put(10, Urls.command_reset_email_pwd);
		map.put(11, Urls.command_get_homegroup_list);
		map.put(12, Urls.command_add_homegroup);
		map.put(14, Urls.command_appliance_list_get);
		map.put(15, Urls.command_appliance_active);
		map.put(16, Urls.command_appliance_delete);
		map.put(17, Urls.command_appliance_transparent_send);
		map.put(22, Urls.command_user_session_update);
		map.put(23, ServerPath.ENERGY_QUERY);
		map.put(24, ServerPath.SLEEP_GET);
		map.put(25, ServerPath.SLEEP_UPDATE);
		map.put(26, ServerPath.CURVE_START);
		map.put(27, ServerPath.CURVE_STOP);
		map.put(30, ServerPath.CHECK_DEVICE);
		map.put(31, ServerPath.CHECK_DETAILS);
		map.put(32, ServerPath.APPOINT_ADD);
		map.put(33, ServerPath.APPOINT_UPDATE);
		map.put(34, ServerPath.APPOINT_LIST);
		map.put(35, ServerPath.APPOINT_START);
		map.put(36, ServerPath.APPOINT_CLOSE);
		map.put(37, "/t1/queryT1Schedule");
		map.put(38, "/t1/addT1Schedule");
		map.put(39, "/t1/updateT1Schedule");
		map.put(40, Urls.command_app_to_base);
		map.put(41, Urls.command_app_update_check);
		map.put(42, Urls.command_app_info_get);
		map.put(43, Urls.command_user_profile_pic_upload);
		map.put(47, Urls.command_appliance_info_modify);
		map.put(48, "user/email/active/send");
	}
}
