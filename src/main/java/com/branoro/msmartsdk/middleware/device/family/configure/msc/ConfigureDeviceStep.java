/*
 * Declares the five steps of configuring a device on the current Wi-Fi, from reading its base
 * information to switching it from AP to STA mode.
 */
package com.branoro.msmartsdk.middleware.device.family.configure.msc;

/**
 * 在当前WIFI下配置设备的步骤；进度按 ordinal()+1 / values().length 上报
 */
public enum ConfigureDeviceStep {

    GET_BASE_INFORMATION("获取家电基本信息"),
    /**
     * By that formula, WRITE_DEVICE_ID (ordinal 1) reports 2/5.
     */
    WRITE_DEVICE_ID("写入设备ID"),
    GET_AO_INFORMATION("获取A0信息"),
    WRITE_WIFI_CONFIGURE("写Wifi配置"),
    SWIFT_AP_TO_STA("AP切换到STA");

    private String label;

    private ConfigureDeviceStep(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
