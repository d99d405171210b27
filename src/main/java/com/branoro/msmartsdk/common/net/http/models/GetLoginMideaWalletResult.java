package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Result of user/wallet/login: the wallet's base URL and the login parameters to open it with.
 */
public class GetLoginMideaWalletResult implements Serializable {
    private String baseUrl;
    private String loginParam;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getLoginParam() {
        return loginParam;
    }
}
