package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Result of access/getToken: the token the server issued.
 */
public class GetTokenResult implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }
}
