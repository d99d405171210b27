/*
 * Lists the stages of configuring a new device in order. Each stage carries a Chinese label, and
 * toString returns that label in place of the constant's name.
 */
package com.branoro.msmartsdk.middleware.device;

public enum ConfigureNewDeviceStep{

    ENABLE_WIFI("打开WIFI"),
    CONNECT_MIDEA_AP("连接Acme热点"),
    GET_BASE_INFORMATION("获取家电基本信息"),
    WRITE_WIFI_CONFIGURE("配置设备"),
    CONNECT_ROUTER_AP("连接路由器热点"),
    FIND_DEVICE_IN_ROUTER("在路由器内寻找家电"),
    CHANNEL_IS_CREATE("建立设备链路"),
    REMOVE_DEVICE_CHANNEL("删除设备链路"),
    INSERT_SQLITE("添加设备到数据库");

    private String label;

    ConfigureNewDeviceStep(String label) {
        this.label = label;
    }

    /**
     * Logging and string concatenation therefore show the label, while name() still returns the
     * constant's identifier.
     */
    @Override
    public final String toString() {
        return label;
    }
}
