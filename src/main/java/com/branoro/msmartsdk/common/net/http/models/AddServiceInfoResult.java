package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Result of css/add: the id of the service record the server created.
 */
public class AddServiceInfoResult implements Serializable {
    private String infoRecord;

    public String getInfoRecord() {
        return infoRecord;
    }
}
