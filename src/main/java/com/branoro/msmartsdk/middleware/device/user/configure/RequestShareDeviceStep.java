/*
 * Steps of a LAN device-share request; toString returns the Chinese label, which is the text that
 * appears when RequestShareDeviceManager logs a step during a retry.
 */
package com.branoro.msmartsdk.middleware.device.user.configure;

/**
 * <p>
 * 请求局域网分享设备
 */
public enum RequestShareDeviceStep {

    //start step ----------------------------------------------------

    /**
     * 在路由器内寻找家电
     */
    FIND_DEVICE_IN_ROUTER("寻找家电"),

    /**
     * 获取设备绑定信息
     */
    GET_DEVICE_BIND_INFO("获取设备绑定信息"),

    /**
     * 请求家电分享
     */
    REQUEST_SHARE_DEVICE("请求家电分享"),

    //end step ----------------------------------------------------


    ;


    private String label;

    RequestShareDeviceStep(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
