/*
 * Read-only holder of string fields for a fault or service record: the appliance id and type, the
 * fault content and type, a record id and a service type.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

public class GetServiceInfoByPushId implements Serializable {
    private String applianceId;
    private String applianceType;
    private String faultContent;
    private String faultType;
    private String id;
    private String serviceType;

    public String getApplianceId() {
        return applianceId;
    }

    /**
     * The type is kept as raw text here, with no Util.hexStringToByte conversion.
     */
    public String getApplianceType() {
        return applianceType;
    }

    public String getFaultContent() {
        return faultContent;
    }

    public String getFaultType() {
        return faultType;
    }

    public String getId() {
        return id;
    }

    public String getServiceType() {
        return serviceType;
    }
}
