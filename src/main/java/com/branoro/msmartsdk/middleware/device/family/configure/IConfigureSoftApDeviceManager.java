package com.branoro.msmartsdk.middleware.device.family.configure;

import android.os.Bundle;

import com.branoro.msmartsdk.common.net.RequestCallback;

/**
 * 配置SoftAp设备的接口
 *
 */
public interface IConfigureSoftApDeviceManager {

    /**
     * 开始配置设备
     *
     * @param ssid           设备的ssid
     * @param routerSsid     路由器的ssid（路由器名字）
     * @param routerPassword 路由器密码
     * @param deviceName     设备的名字
     * @param phone          接收通知的手机号码
     * @param callback       配置进度与结果的回调
     */
    void startConfigure(String ssid, String routerSsid,
                        String routerPassword, String deviceName,
                        String phone,
                        RequestCallback<Bundle> callback);

    /**
     * 停止配置
     */
    void stopConfigure();

}
