package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Result of user/login/id/get: the login id that salts the password hashes of the login (see EncodeAndDecodeUtils).
 */
public class LoginIdResult implements Serializable {
    private String loginId;

    public String getLoginId() {
        return loginId;
    }
}
