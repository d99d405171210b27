package com.branoro.msmartsdk.middleware.device.user.configure;

/**
 * Steps of configuring a device through its hotspot, declared from the start step to the end step.
 * Each step carries a display label.
 */
public enum ConfigureSoftApDeviceStep {

    //start step -------------------------------------------------------------
    /**
     * 打开WIFI
     */
    ENABLE_WIFI("打开WIFI"),

    /**
     * 查找路由器 AP
     */
    FIND_ROUTER_AP("寻找路由器热点"),

    /**
     * 连接美的 AP
     */
    CONNECT_MIDEA_AP("连接美的热点"),

    /**
     * 获取家电基本信息
     */
    GET_BASE_INFORMATION("获取家电基本信息"),

    /**
     * 写入设备 ID
     */
    WRITE_DEVICE_ID("写入设备ID"),

    /**
     * 获取 A0 信息
     */
    GET_AO_INFORMATION("获取A0信息"),

    /**
     * 写 Wifi 配置
     */
    WRITE_WIFI_CONFIGURE("写Wifi配置"),

    /**
     * AP 切换到 STA
     */
    SWIFT_AP_TO_STA("AP切换到STA"),

    /**
     * 连接路由器 AP
     */
    CONNECT_ROUTER_AP("连接路由器热点"),

    /**
     * 在路由器中寻找设备
     */
    FIND_DEVICE_IN_ROUTER("在路由器内寻找家电"),

    /**
     * 建立设备通道
     */
    CHANNEL_IS_CREATE("建立设备链路"),

    /**
     * 删除设备通道
     */
    REMOVE_DEVICE_CHANNEL("删除设备链路"),

    /**
     * 激活设备
     */
    ACTIVATE_DEVICE("激活设备"),


    /**
     * 添加设备到数据库
     */
    INSERT_SQLITE("添加设备到数据库"),


    //end step -------------------------------------------------------------

    ;


    private String label;

    ConfigureSoftApDeviceStep(String label) {
        this.label = label;
    }

    /**
     * Returns the label, not the constant name, so logs and string concatenation show the label.
     * Use name() when the identifier is needed.
     */
    @Override
    public final String toString() {
        return label;
    }
}
