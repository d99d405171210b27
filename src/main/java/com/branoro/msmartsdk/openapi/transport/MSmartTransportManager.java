package com.branoro.msmartsdk.openapi.transport;

import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;

/**
 * Sends data to devices over LAN or cloud and hands their replies and the SDK's statuses to
 * the registered listeners.
 */
public interface MSmartTransportManager {
    int sendDataMessage(String deviceId, short messageId, byte[] data, boolean forceOverWan);

    void sendDataMessageAppToBase(String applianceCode, String query, String from, MSmartMapListener listener);

    /** Hands a cloud push message (JSON) to the SDK; true when it was handled. */
    boolean handlePushMessage(String json);

    void registerDataResponseListener(MSmartTransportDataListener listener);

    void unregisterDataResponseListener(MSmartTransportDataListener listener);

    void registerSDKUpdateListener(MSmartStatusNotifyListener listener);

    void unregisterSDKUpdateListener(MSmartStatusNotifyListener listener);
}
