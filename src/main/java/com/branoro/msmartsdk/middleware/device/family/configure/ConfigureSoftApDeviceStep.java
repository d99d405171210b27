/*
 * Lists the fourteen SoftAP setup steps in run order, and the trailing numbers give each step's
 * 1-based position. The constructor stores a Chinese label, and the final toString returns that
 * label, so printing a step shows the label and name() still returns the constant name.
 */
package com.branoro.msmartsdk.middleware.device.family.configure;

/**
 * 配置设备的步骤（基本）
 */
public enum ConfigureSoftApDeviceStep {
    ENABLE_WIFI("打开WIFI"),                                    //1
    FIND_ROUTER_AP("寻找路由器热点"),                            //2
    CONNECT_MIDEA_AP("连接Acme的热点"),                          //3
    /**
     * Ordinal 3. ConfigureVoiceDeviceManager.reportProgress compares voice step ordinals against
     * this one to decide when the device is added to a progress Bundle.
     */
    GET_BASE_INFORMATION("获取家电基本信息"),                     //4
    WRITE_DEVICE_ID("写入设备ID"),                               //5
    GET_AO_INFORMATION("获取A0信息"),                            //6
    WRITE_WIFI_CONFIGURE("写Wifi配置"),                          //7
    SWIFT_AP_TO_STA("AP切换到STA"),                                    //8
    CONNECT_ROUTER_AP("连接路由器热点"),                         //9
    FIND_DEVICE_IN_ROUTER("在路由器内寻找家电"),                 //10
    CHANNEL_IS_CREATE("建立设备链路"),                           //11
    REMOVE_DEVICE_CHANNEL("删除设备链路"),                       //12
    ACTIVATE_DEVICE("激活设备"),                                  //13
    INSERT_SQLITE("添加设备到数据库");                            //14

    private String label;

    private ConfigureSoftApDeviceStep(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }

}
