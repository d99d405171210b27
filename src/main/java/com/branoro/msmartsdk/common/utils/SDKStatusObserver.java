package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;

import java.util.Map;

/**
 * Wraps one MSmartStatusNotifyListener for SDKStatusSubject and passes each status on to it.
 */
public class SDKStatusObserver {
    private MSmartStatusNotifyListener callBack;

    public SDKStatusObserver(MSmartStatusNotifyListener callBack) {
        this.callBack = callBack;
    }

    public MSmartStatusNotifyListener getCallBack() {
        return callBack;
    }

    /**
     * 通知状态变化
     *
     * @param status 状态码
     * @param params 附带数据
     */
    public void update(int status, Map<String, Object> params) {
        LogUtils.i("SDKStatusObserver", String.valueOf(callBack));
        if (callBack != null) {
            callBack.onNotify(status, params);
        }
    }
}
