package com.branoro.msmartsdk.openapi.coupon;

import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

/**
 * Coupon operations of the SDK: the coupon information of the current user, taking a coupon and
 * checking an appliance's qualification for one. Each call reports through its listener.
 */
public abstract interface MSmartCouponManager
{
  public abstract void getCoupon(String couponId, MSmartMapListener listener);
  
  public abstract void getCouponInfo(MSmartMapListener listener);
  
  public abstract void getCouponQualification(String applianceId, MSmartListener listener);
}
