package com.branoro.msmartsdk.common.utils;

import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;

import java.util.Map;

/**
 * Custom Transport Data Listener
 *
 */
public class DataSendObserver {
    // Data Transport Data Listener
    private MSmartTransportDataListener callBack;
    
    /**
     * DATA SEND OBSERVER
     *
     * @param callBack CALL BACK
     */
    public DataSendObserver(MSmartTransportDataListener callBack) {
        // callBack may be null. In that case both update methods only log.
        this.callBack = callBack;
    }
    
    /**
     * Get Call Back
     *
     * @return
     */
    public MSmartTransportDataListener getCallBack() {
        return callBack;
    }
    
    /**
     * 通知发送失败
     *
     * @param msg 消息
     */
    public void updateFail(Map<String, Object> msg) {
        // The listener is logged before the null check, so a null listener logs as "null" and
        // nothing is notified.
        LogUtils.i("DataSendObserver", String.valueOf(callBack));
        if (callBack != null) {
            callBack.onFailure(msg);
        }
    }
    
    /**
     * 通知发送成功
     *
     * @param msg 消息
     */
    public void updateSuccess(Map<String, Object> msg) {
        LogUtils.i("DataSendObserver", String.valueOf(callBack));
        if (callBack != null) {
            callBack.onSuccess(msg);
        }
    }
}
