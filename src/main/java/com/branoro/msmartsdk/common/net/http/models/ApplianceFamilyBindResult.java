package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Result of appliance/home/bind: the appliance id.
 */
public class ApplianceFamilyBindResult implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
