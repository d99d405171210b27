package com.branoro.msmartsdk.middleware.device.family.configure.msc;

import android.os.Bundle;

import com.branoro.msmartsdk.common.interfaces.IReset;
import com.branoro.msmartsdk.common.net.RequestCallback;

/**
 * 设备确权（识别）的接口
 */
public interface IIdentifyManager extends IReset {

    /**
     * 开始确权
     *
     * @param sn       设备SN
     * @param timeout  确权超时（分钟），0 表示直接确权
     * @param callback 进度与结果的回调
     */
    void startIdentify(String sn, int timeout, RequestCallback<Bundle> callback);
}
