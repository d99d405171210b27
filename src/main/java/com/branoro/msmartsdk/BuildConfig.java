package com.branoro.msmartsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.branoro.msmartsdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "overseas";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    // Fields from product flavor: overseas
    public static final Boolean SST_ENABLE = true;
    public static final Boolean isSupportPlugin = true;
    public static final Boolean isSupportLan = true;
    public static final Boolean isSupportWan = true;
    public static final Boolean IS_USE_CUSTOM_SSID = true;
    public static final Boolean isFamilyType = false;
    public static final Boolean HAS_IAMPWD = false;
    public static final String SERVER_HOST = "https://server.example/v1";
    public static final int CREATE_CHANNEL_INTERVAL = 12000;
    public static final String SLK_VERSION_NAME = "2.67_Optimize";
    public static final String A_SLK_DOMAIN = "server.example";
    public static final String A_SLK_PORT = "10050";
    public static final String A_SERVER_VERSION = "v1";
    public static final String A_HTTP_HEAD = "https://";
    public static final String SERVER_HOST_ADDRESS = "server.example";
    public static final String TOKEN_PORT = "8090";
    public static final int SLK_VERSION_CODE = 113;
    public static final int HTTP_TIME_OUT = 10000;
}
