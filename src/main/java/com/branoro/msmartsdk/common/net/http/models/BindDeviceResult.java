package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Result of binding an appliance to the user: the appliance id.
 */
public class BindDeviceResult implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
