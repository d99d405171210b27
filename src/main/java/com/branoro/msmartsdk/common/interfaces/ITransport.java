package com.branoro.msmartsdk.common.interfaces;

import java.util.Map;

/**
 * The transport's internal side: results and statuses handed to the registered listeners.
 */
public interface ITransport {
    void notifySendDataSuccess(Map<String, Object> data);

    void notifySendDataFail(Map<String, Object> data);

    void notifyStatus(int code, Map<String, Object> data);
}
