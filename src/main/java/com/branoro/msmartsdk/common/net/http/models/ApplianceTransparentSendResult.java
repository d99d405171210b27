package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Result of appliance/transparent/send: the device's reply frame, AES-encoded with the data key (see SecurityUtils.getWanDecrypt).
 */
public class ApplianceTransparentSendResult implements Serializable {
    private String reply;

    public String getReply() {
        return reply;
    }
}
