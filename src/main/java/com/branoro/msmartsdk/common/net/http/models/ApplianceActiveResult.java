package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Result of appliance/active: the appliance id the cloud assigned.
 */
public class ApplianceActiveResult implements Serializable {
    private String id;

    public String getId() {
        return id;
    }
}
