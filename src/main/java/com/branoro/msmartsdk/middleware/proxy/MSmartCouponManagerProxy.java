/*
 * Forwards the three coupon calls to an implementation that initialize loads by reflection,
 * picking the family or the user class from BuildConfig.isFamilyType and wrapping it with
 * ProxyHandler.bind. Until initialize succeeds, or after release, each call logs code 1001 and
 * reports it to the callback instead of forwarding.
 */
package com.branoro.msmartsdk.middleware.proxy;

import com.branoro.msmartsdk.BuildConfig;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.utils.HelperReflect;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.ProxyHandler;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.coupon.MSmartCouponManager;

public class MSmartCouponManagerProxy implements MSmartCouponManager{

    /**
     * Set only by initialize and cleared by release; whether it is null decides if calls are
     * forwarded.
     */
    private MSmartCouponManager couponManager;

    @Override
    public void getCoupon(String orderId, MSmartMapListener callback) {
        Util.notNull(callback, "callBack should not be null!");

        // With no bound manager the error goes to the callback and the method returns, so callers
        // get an answer rather than an exception from a null reference.
        if (couponManager == null) {
            LogUtils.e("MSmartCouponManagerProxy", Code.getCodeMessage(1001));
            callback.onError(1001, Code.getCodeMessage(1001));
            return;
        }
        
        couponManager.getCoupon(orderId, callback);
    }

    @Override
    public void getCouponInfo(MSmartMapListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if (couponManager == null) {
            LogUtils.e("MSmartCouponManagerProxy", Code.getCodeMessage(1001));
            callback.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        couponManager.getCouponInfo(callback);
    }

    @Override
    public void getCouponQualification(String applianceId, MSmartListener callback) {
        Util.notNull(callback, "callBack should not be null!");
        if (couponManager == null) {
            LogUtils.e("MSmartCouponManagerProxy", Code.getCodeMessage(1001));
            callback.onError(1001, Code.getCodeMessage(1001));
            return;
        }

        couponManager.getCouponQualification(applianceId, callback);
    }

    public void initialize() {
        ProxyHandler handler = new ProxyHandler();

        Object couponImpl = null;
        if (BuildConfig.isFamilyType) {
            couponImpl = HelperReflect.getObject("com.branoro.msmartsdk.middleware.coupon.family.MSmartFamilyCouponManagerImpl");
        } else {
            couponImpl = HelperReflect.getObject("com.branoro.msmartsdk.middleware.coupon.user.MSmartUserCouponManagerImpl");
        }

        couponManager = (MSmartCouponManager) handler.bind(couponImpl);

        // Fails at once when reflection or binding produced nothing, so a completed initialize
        // always leaves a non-null manager.
        if (couponManager == null) throw new NullPointerException("reflect MSmartServerManager failed !");
    }

    /**
     * After this, every call falls back to the 1001 error until initialize runs again.
     */
    public void release(){
        couponManager = null;
    }
}
