/*
 * Declares the steps of configuring a device by MSC multicast, from sending the multicast packets
 * to storing the device in the database.
 */
package com.branoro.msmartsdk.middleware.device.family.configure.msc;

/**
 * MSC组播配置设备的步骤
 */
public enum ConfigureMSCDeviceStep {

    MSC_MULTI_BROADCAST("MSC组播数据包"),
    GET_UDP_RESPONSE("得到UDP的响应"),
    WRITE_DEVICE_ID("写入设备ID"),
    GET_AO_INFORMATION("获取A0信息"),
    CHANNEL_IS_CREATE("建立设备链路"),
    INSERT_SQLITE("添加设备到数据库"),
    REMOVE_DEVICE_CHANNEL("删除设备链路");

    private String label;

    private ConfigureMSCDeviceStep(String label) {
        this.label = label;
    }

    /**
     * The label replaces the constant name in toString, so use name() for the identifier.
     */
    @Override
    public final String toString() {
        return label;
    }
}
