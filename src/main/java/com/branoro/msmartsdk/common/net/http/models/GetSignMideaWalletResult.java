package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Result of user/wallet/sign: the signature of the wallet request.
 */
public class GetSignMideaWalletResult implements Serializable {
    private String sign;

    public String getSign() {
        return sign;
    }
}
