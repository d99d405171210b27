/*
 * Declares the steps of identifying a device found on the router. MSC_IDENTIFICATION sits between
 * writing the device ID and reading the A0 information.
 */
package com.branoro.msmartsdk.middleware.device.family.configure.msc;

/**
 * 设备确权（识别）的步骤；REMOVE_DEVICE_CHANNEL 只在建链失败后进入
 */
public enum IdentifyStep {

    FIND_DEVICE_IN_ROUTER("在路由器内寻找家电"),
    WRITE_DEVICE_ID("写入设备ID"),
    MSC_IDENTIFICATION("设备确权"),
    GET_AO_INFORMATION("获取A0信息"),
    CHANNEL_IS_CREATE("建立设备链路"),
    INSERT_SQLITE("添加设备到数据库"),
    REMOVE_DEVICE_CHANNEL("删除设备链路");

    private String label;

    private IdentifyStep(String label) {
        this.label = label;
    }

    /**
     * toString yields the Chinese label; name() still gives the identifier.
     */
    @Override
    public final String toString() {
        return label;
    }
}
