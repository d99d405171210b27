package com.branoro.msmartsdk.middleware.device.family.configure.msc;

import android.os.Bundle;

import com.branoro.msmartsdk.common.interfaces.IReset;
import com.branoro.msmartsdk.common.net.RequestCallback;

/**
 * 通过MSC组播配置设备的接口
 */
public interface IAddMSCDeviceManager extends IReset {

    /**
     * 开始配置设备
     *
     * @param ssid           设备的ssid
     * @param routerSsid     路由器的ssid
     * @param routerPassword 路由器密码
     * @param extra          附加信息
     * @param callback       配置结果的回调
     */
    void startConfigure(String ssid, String routerSsid, String routerPassword, String extra,
                        RequestCallback<Bundle> callback);
}
