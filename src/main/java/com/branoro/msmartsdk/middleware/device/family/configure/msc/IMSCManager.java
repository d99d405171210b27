package com.branoro.msmartsdk.middleware.device.family.configure.msc;

import com.branoro.msmartsdk.common.interfaces.IReset;
import com.branoro.msmartsdk.common.net.RequestCallback;

/**
 * 发送MSC组播配网包的接口
 */
public interface IMSCManager extends IReset {

    /**
     * 开始发送组播包
     *
     * @param ssid     路由器ssid
     * @param password 路由器密码
     * @param key      16位加密key，空串表示不加密
     * @param callBack 发送结果的回调
     */
    void startSendMulticast(String ssid, String password, String key, RequestCallback<Void> callBack);

    /**
     * 停止发送组播包
     */
    void stopSendMulticast();
}
