package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Result of app2base/data/transmit: the reply of the app server, passed on as the string it sent.
 */
public class AppToBaseDataTransmitResult implements Serializable {
    private String returnData;

    public String getReturnData() {
        return returnData;
    }
}
