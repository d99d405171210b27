/*
 * Implements the coupon manager interface with three methods whose bodies are empty, so none of
 * them reads its arguments or invokes the callback it is given.
 */
package com.branoro.msmartsdk.middleware.coupon.user;

import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.coupon.MSmartCouponManager;

public class MSmartUserCouponManagerImpl implements MSmartCouponManager {
    @Override
    public void getCouponInfo(MSmartMapListener callBack) {
    }

    @Override
    public void getCoupon(String couponID, MSmartMapListener callBack) {
    }

    @Override
    public void getCouponQualification(String couponID, MSmartListener callBack) {
    }
}
