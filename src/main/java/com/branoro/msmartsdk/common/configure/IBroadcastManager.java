package com.branoro.msmartsdk.common.configure;

import android.os.Bundle;

import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.socket.IResult;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;

/**
 * 广播管理器
 * <p>
 * <p/>
 *
 */
public interface IBroadcastManager extends IResult {


    /**
     * 注册timeout监听
     *
     * @param scanTime 扫描时间
     * @param callBack 回调
     * @param filter   过滤器
     */
    void registerListenerByTimeout(int scanTime, RequestCallback<Bundle> callBack, BroadcastFilter filter);

    /**
     * 注册按照一定的频率进行扫描
     *
     * @param scanFrequency 扫描次数
     * @param callBack      回调
     * @param filter        过滤器
     */
    void registerListenerByPeriod(int scanFrequency, RequestCallback<Bundle> callBack, BroadcastFilter filter);

    /**
     * 立即执行一次搜索，如果搜索到符合条件的设备立即停止搜索
     *
     * @param callBack 回调
     * @param filter   过滤器
     */
    void findDeviceImmediately(RequestCallback<Bundle> callBack, BroadcastFilter filter);

    /**
     * 开始发送UDP扫描设备请求
     */
    void startScan();

    /**
     * 停止扫描设备
     */
    void stopScan();

    /**
     * 注销监听
     */
    void unregisterListener(RequestCallback<Bundle> callBack);

}
