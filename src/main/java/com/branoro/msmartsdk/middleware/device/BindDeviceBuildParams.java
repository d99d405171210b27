/*
 * Holds the fixed settings for device binding and configuration: retry counts, timeouts, broadcast
 * intervals and repeat counts, HTTP response-format codes and the address of the bind request.
 * Every member is static, so it is read without creating an instance. The bind URL is built by
 * three getters, each of which either returns a constant or joins the results of the others.
 */
package com.branoro.msmartsdk.middleware.device;

public class BindDeviceBuildParams {

    // server check
    public static final int CHECK_SERVER_RETRY = 3;

    public static final int CHECK_SERVER_PORT = 28870;

    public static final int CHECK_SERVER_TIME_OUT = 3000;

    // HTTP
    public static final int HTTP_CONNECT_TIME_OUT = 3000;

    public static final int HTTP_RESPONSE_TIME_OUT = 10000;

    public static final int HTTP_RETRY_TIMES = 3;

    /**
     * Format codes are strings rather than ints, so they are compared as text: "2" selects JSON
     * and "1" selects XML.
     */
    public static final String HTTP_RESPONSE_FORMAT_JSON = "2";

    public static final String HTTP_RESPONSE_FORMAT_XML = "1";

    /**
     * ap password
     */
    public static final String MIDEA_AP_PASSWORD = "12345678";

    /**
     * 用MSC更改配置前，向MSC发送认证信息的超时时间
     */
    public static final int SEND_MSC_IDENTIFICATION = 5000;

    /**
     * wifi 配置超时时间
     */
    public static final int WRITE_WIFI_CONFIGURE_TIMEOUT = 5000;

    /**
     * 分配设备ID的超时时间
     */
    public static final int WRITE_DEVICE_ID_TIMEOUT = 5000;

    /**
     * 连接设备AP的重试次数
     */
    public static final int CONNECT_AP_RETRY = 2;

    /**
     * 获取设备基本信息的超时时间
     */
    public static final int GET_AO_INFORMATION_TIMEOUT = 5000;


    /**
     * 在AP转换STA后等待的时间
     */
    public static final int SWIFT_AP_TO_STA_TIMEOUT = 5000;

    /**
     * 扫描15S
     */
    public static final int SCAN_WIFI_TIME_OUT = 15000;

    /**
     * 发现路由器的重试次数
     */
    public static final int FIND_AP_RETRY_TIMES = 5;

    /**
     * 连接目标路由器的超时时间
     */
    public static final int CONNECT_AP_TIME_OUT = 30000;

    /**
     * 在目标路由器上广播获取设备信息的interval
     */
    public static final int BROADCAST_GET_BASE_INFORMATION_INTERVAL = 2000;

    /**
     * 在目标路由器上广播获取设备信息的次数
     */
    public static final int BROADCAST_GET_BASE_INFORMATION_TIMES = 5;

    /**
     * 在目标路由器上广播寻找设备的internal
     */
    public static final int BROADCAST_FIND_DEVICE_IN_ROUTER_INTERVAL = 2000;

    /**
     * 在目标路由器上广播寻找设备的次数
     */
    public static final int BROADCAST_FIND_DEVICE_IN_ROUTER_TIMES = 10;

    /**
     * 30S
     */
    public static final int ENABLE_WIFI_TIME_OUT = 30000;

    /**
     * 配置设备的最大重试次数
     */
    public static final int CONFIGURE_RETRY_TIMES = 3;

    public static final int DEFAULT_SCAN_INTERNAL = 5000;

    public static String getMCloudMideaHost(){
        return "https://api.example/v1";
    }

    /**
     * Delegates to the cloud host, so changing getMCloudMideaHost also moves the bind host.
     */
    public static String getMideaBindRequestHost() {
        return getMCloudMideaHost();
    }

    public static String getMideaBindRequestURI() {
        return "appliance/active";
    }

    /**
     * Puts exactly one slash between host and URI, and re-evaluates both getters on every call.
     */
    public static String getMideaBindRequestURL() {
        return getMideaBindRequestHost() + "/" + getMideaBindRequestURI();
    }
}
