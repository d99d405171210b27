package com.branoro.msmartsdk.common.net.http.models;

import java.io.Serializable;

/**
 * Result of the coupon query: the coupon text as the server sent it.
 */
public class GetCouponResult implements Serializable {
    private String couponMsg;

    public String getCouponMsg() {
        return couponMsg;
    }
}
