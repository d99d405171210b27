package com.branoro.msmartsdk.middleware.device.user.configure;

import android.os.Bundle;

import com.branoro.msmartsdk.common.net.RequestCallback;

/**
 * @brief 通过热点配置设备
 */
public interface IConfigureSoftApDeviceManager {

    /**
     * <p>
     *     通过AP方式配网
     * </p>
     */
    void startConfigure(String wifiSsid, String wifiPassword, String bssid, String displayName, String SN, RequestCallback<Bundle> callback);

    /**
     * <p>
     *     停止配网，清除当前的配置
     * </p>
     */
    void stopConfigure();

}
