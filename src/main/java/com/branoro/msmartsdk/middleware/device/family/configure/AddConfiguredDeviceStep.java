/*
 * Declares the steps of adding a device that is already on the router. Each constant carries a
 * Chinese label for display and logging.
 */
package com.branoro.msmartsdk.middleware.device.family.configure;

/**
 * 添加已配置设备的步骤
 */
public enum AddConfiguredDeviceStep {

    FIND_DEVICE_IN_ROUTER("在路由器内寻找家电"),
    WRITE_DEVICE_ID("写入设备ID"),
    GET_AO_INFORMATION("获取A0信息"),
    CHANNEL_IS_CREATE("建立设备链路"),
    REMOVE_DEVICE_CHANNEL("删除设备链路"),
    INSERT_SQLITE("添加设备到数据库");

    private String label;

    private AddConfiguredDeviceStep(String label) {
        this.label = label;
    }

    /**
     * toString gives the label, not the constant name, so use name() wherever the identifier is
     * needed.
     */
    @Override
    public final String toString() {
        return label;
    }
}
