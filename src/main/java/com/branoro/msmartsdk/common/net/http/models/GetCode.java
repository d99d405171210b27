package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Result of consume/getCode: the code the server issued.
 */
public class GetCode implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}
