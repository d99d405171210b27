/*
 * Holds SharedPreferences key names for session, user, family, key and server values; the fields
 * are static but not final, so assigning one changes the key every reader uses.
 */
package com.branoro.msmartsdk.common.utils;

/**
 * 常量集合<br>
 *
 */
public class Const {

    // sharepreference key
    public static String SP_KEY_SESSION_ID = "sessionId";

    public static String SP_KEY_LOGIN_ID = "loginId";

    public static String SP_KEY_USER_ID = "userId";

    public static String SP_KEY_CURRENT_FAMILY_ID = "currentFamilyId";

    public static String SP_KEY_DATA_KEY = "dataKey";

    public static String SP_KEY_USER_NICK_NAME = "userNickName";

    public static String SP_KEY_THIRD_ACCESSTOKEN = "accessToken";

    public static String SP_KEY_IP = "ip";

    public static String SP_KEY_SERVER_DATA_KEY = "serverDataKey";

    /**
     * This field's key is "serverAccessToken".
     */
    public static String SP_KEY_LOGIN_RANDOM_CODE = "serverAccessToken";

    public static String SP_KEY_SERVER_SIGN_KEY = "serverSignKey";

    public static String SP_KEY_CONSTRAINT_VERSION_CODE = "constraintVersionCode";

}
