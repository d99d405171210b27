/*
 * Holds the host names, the port and the relative request paths that request code hands to the
 * HTTP client; the coupon manager, for example, passes command_activity_coupon_get as the first
 * argument of AsyncClient.post. Every field is public static and not final, so any code can
 * reassign one at run time and all later reads see the new value. The paths carry no host, port or
 * leading slash, and nothing in this class joins them together.
 */
package com.branoro.msmartsdk.common.utils;

/**
 * Only strings and one int live here and no method reads them, so each caller decides how a path,
 * a host and the port are put together.
 */
public class Urls
{
  //region API URL

  //正式服务器
  public static String device_production_hostname = "iot1.vendor.example";
  //备用服务器
  public static String device_backup_hostname = "iot.vendor-backup.example";

  /**
   * Kept beside the two host names; like the strings it is a mutable static, so a change affects
   * every later read in the process.
   */
  public static int server_port = 28870;
  /**
   * Most paths in this block start with user/, but the last two start with a different first
   * segment, so grouping by prefix must list them apart.
   */
  public static String command_get_mobile_verify = "user/mobile/verify/get";
  public static String command_register_mobile = "user/mobile/register";
  public static String command_register_email = "user/email/register";
  public static String command_get_login_id = "user/login/id/get";
  public static String command_login = "user/login";
  public static String command_logout = "user/logout";
  public static String command_register_mobile_midea = "midea/user/register";
  public static String command_login_midea = "midea/user/login";

  /**
   * Password reset has an email path and a mobile path, and the mobile side has its own verify
   * step at command_reset_mobile_verify.
   */
  public static String command_user_info_get = "user/info/get";
  public static String command_reset_email_pwd = "user/password/email/reset";
  public static String command_reset_mobile_verify = "user/reset/mobile/verify";
  public static String command_reset_mobile_pwd = "user/password/mobile/reset";
  public static String command_modify_password = "user/password/modify";

  /**
   * Field name and path differ here: userinfo_by_account maps to user/account/search, so match
   * server logs by the path string, not the field name.
   */
  public static String command_get_userinfo_by_account = "user/account/search";
  public static String command_user_mobile_modify = "user/mobile/modify";
  public static String command_user_profile_pic_upload = "user/profile/pic/upload";
  public static String command_user_info_modify = "user/info/modify";
  public static String command_user_push_token_update = "user/push/token/update";
  public static String command_user_third_login = "user/third/login";
  /**
   * Though placed among the user paths, this one and the next start with appliance/ and css/;
   * getProdTypes keeps a camel-case segment that must stay exactly as written.
   */
  public static String command_appliance_wifi_update_check = "appliance/wifi/update/check";
  public static String command_css_get_product_type = "css/getProdTypes";
  public static String command_user_session_update = "user/session/update";

  /**
   * In this group the member add and member join flows each appear as a send path with a matching
   * response path.
   */
  public static String command_add_homegroup = "homegroup/add";
  public static String command_get_homegroup_list = "homegroup/list/get";
  public static String command_get_homegroup_member = "homegroup/member/get";
  public static String command_set_default_homegroup = "homegroup/default/set";
  public static String command_delete_homegroup = "homegroup/delete";
  public static String command_modify_homegroup = "homegroup/info/modify";
  public static String command_homegroup_id_search = "homegroup/id/search";
  public static String command_homegroup_number_search = "homegroup/number/search";
  public static String command_homegroup_name_search = "homegroup/name/search";
  public static String command_homegroup_nickname_modify = "homegroup/nickname/modify";
  public static String command_homegroup_member_add_send = "homegroup/member/add/send";
  public static String command_homegroup_member_add_response = "homegroup/member/add/response";

  public static String command_homegroup_member_delete = "homegroup/member/delete";
  public static String command_homegroup_member_join_send = "homegroup/member/join/send";
  public static String command_homegroup_member_join_response = "homegroup/member/join/response";
  public static String command_homegroup_member_quit = "homegroup/member/quit";
  public static String command_homegroup_role_get = "homegroup/role/get";

  public static String command_appliance_active = "appliance/active";
  public static String command_third_open_device_bind = "third/open/device/bind";

  public static String command_appliance_list_get = "appliance/list/get";
  public static String command_appliance_home_list_get = "appliance/home/list/get";
  public static String command_appliance_delete = "appliance/delete";
  public static String command_appliance_info_modify = "appliance/info/modify";
  public static String command_appliance_manager_group_get = "appliance/manager/group/get";
  public static String command_appliance_transparent_send = "appliance/transparent/send";
  public static String command_appliance_register = "appliance/register";
  public static String command_appliance_info_bind_get = "appliance/info/bind/get";
  /**
   * The field name contains bind but the path does not: it is appliance/batch/info/get.
   */
  public static String command_appliance_batch_info_bind_get = "appliance/batch/info/get";
  public static String command_appliance_home_bind = "appliance/home/bind";

  public static String command_appliance_type_list_get = "appliance/type/list/get";
  public static String command_appliance_user_list_get = "appliance/user/list/get";
  public static String command_appliance_user_bind_status_get = "appliance/user/bind/status/get";
  /**
   * The request side of sharing is named share_beg while its path ends in request/send; the answer
   * side ends in response.
   */
  public static String command_appliance_share_beg = "appliance/user/share/request/send";
  public static String command_appliance_share_answer = "appliance/user/share/response";
  public static String command_appliance_user_bind = "appliance/user/bind";

  public static String command_app_update_check = "app/update/check";
  public static String command_productcode_upload = "productcode/upload";
  public static String command_app_info_get = "app/info/get";

  public static String command_appliance_2g_bind = "appliance/2g/bind";
  public static String command_appliance_pack_update_confirm = "appliance/pack/update/confirm";
  public static String command_appliance_position_info = "appliance/position/info";
  /**
   * apExists keeps camel case inside an otherwise slash-separated, lower-case path.
   */
  public static String command_appliance_ap_exists = "appliance/sn/apExists";
  /**
   * Field names drift from paths here too: third_plugin maps to app/widget/update/check, and
   * command_user_modify_device_name maps to appliance/user/mark/modify.
   */
  public static String command_third_plugin_update_check = "app/widget/update/check";
  public static String command_user_modify_device_name = "appliance/user/mark/modify";
  public static String command_appliance_get_token = "iot/secure/getToken";
  public static String command_user_friend_list_get = "user/friend/list/get";
  public static String command_user_friend_add_send = "user/friend/add/send";
  public static String command_user_friend_add_response = "user/friend/add/response";
  public static String command_appliance_share_user_list = "appliance/share/user/list";
  public static String command_appliance_user_unbind = "appliance/user/unbind";
  public static String command_appliance_user_share_cancel = "appliance/user/share/cancel";
  public static String command_appliance_user_share_send = "appliance/user/share/invite/send";
  public static String command_app_to_base = "app2base/data/transmit";
  public static String command_css_get_regions = "css/getRegions";
  /**
   * Token paths are scattered: access/getToken, iot/secure/getToken, third/user/token/get,
   * auth/token/get and intellease/token/get each use a different prefix and style, so no single
   * pattern finds them all.
   */
  public static String command_access_get_token = "access/getToken";
  /**
   * The field says user but the path starts with consume/; likewise command_sale_device_type_list
   * uses appliancetype in its path.
   */
  public static String command_user_get_code = "consume/getCode";
  public static String command_sale_electronicbook_list = "sale/electronicbook/list";
  public static String command_sale_device_type_list = "sale/appliancetype/list";
  public static String command_css_get_service_items = "css/getServiceItems";

  public static String command_css_add = "css/add";
  public static String command_css_list = "css/list";
  public static String command_css_detail = "css/detail";
  public static String command_css_get_push_info = "css/getPushInfo";
  public static String command_third_user_token_get = "third/user/token/get";
  public static String command_third_open_device_model_get = "third/open/device/model/get";

  public static String command_gd_token_get = "auth/token/get";
  /**
   * These three activity/coupon paths are the ones the coupon manager posts: status for
   * getCouponQualification, get for getCoupon and info for getCouponInfo.
   */
  public static String command_activity_coupon_status_get = "activity/coupon/status/get";
  public static String command_activity_coupon_get = "activity/coupon/get";
  public static String command_activity_coupon_info_get = "activity/coupon/info/get";
  public static String command_intellease_token_get = "intellease/token/get";
  public static String command_merchant_meiju_relation = "intellease-merchant/merchant/meiju/relation";

  public static String command_login_midea_wallet = "user/wallet/login";
  public static String command_get_sign_midea_wallet = "user/wallet/sign";
  //endregion
}
