package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Result of user/reset/mobile/verify: the id the reset request must carry.
 */
public class ResetMobilePwdVerify implements Serializable {
    private String resetId;

    public String getResetId() {
        return resetId;
    }
}
