/*
 * Carries a home id and number as strings; getHomeId parses the id, throwing NumberFormatException
 * when it is null or not numeric.
 */
package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

public class AddHomeResult implements Serializable {
    private String id;
    private String number;

    public Long getHomeId() {
        return Long.valueOf(id);
    }

    public String getNumber() {
        return number;
    }

}
