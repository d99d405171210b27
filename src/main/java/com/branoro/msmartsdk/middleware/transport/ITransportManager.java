package com.branoro.msmartsdk.middleware.transport;

import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;

/**
 * Sends device data over LAN or WAN and reports replies to the data listener.
 */
public interface ITransportManager {
    /** @return the message id used, or -1 when the data could not be sent */
    int sendDataMessage(String deviceId, short messageId, byte[] data, boolean forceOverWan);

    void release();

    void setDataResponseListener(MSmartTransportDataListener listener);
}
