/*
 * Carries out the coupon calls of the public coupon interface: each method builds request
 * parameters with CouponRequest, picks its path from Urls, obtains a result Type from a token
 * class and posts through AsyncClient with a handler that holds the caller's listener. Results
 * therefore reach the listener asynchronously, while argument errors reach it synchronously.
 * Construction needs MSmartSDK to already hold an application context.
 */
package com.branoro.msmartsdk.middleware.coupon.family;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.CouponRequest;
import com.branoro.msmartsdk.common.utils.Urls;
import com.loopj.android.http.RequestParams;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.coupon.MSmartCouponManager;

import java.lang.reflect.Type;

import unnamed.CouponResultToken;
import unnamed.CouponHandler;
import unnamed.CouponMapResultToken;
import unnamed.CouponMapHandler;
import unnamed.CouponInfoResultToken;
import unnamed.CouponInfoMapHandler;

public class MSmartFamilyCouponManagerImpl implements MSmartCouponManager
{
    private Context context;

    /**
     * Initialized before the constructor body runs, so the context check below reads from this
     * instance.
     */
    private MSmartSDK sdk = MSmartSDK.getInstance();

    private CouponRequest couponRequest;

    public MSmartFamilyCouponManagerImpl()
    {
        this.context = sdk.getAppContext();
        // A missing context throws NullPointerException, so the SDK must be initialized before any
        // instance of this manager is created.
        if (null == context)
        {
            throw new NullPointerException("MSmartSDK is not initialized!");
        }
        couponRequest = new CouponRequest();
    }

    @Override
    public void getCoupon(String couponNum, final MSmartMapListener listener)
    {
        // A null or empty coupon number reports code 1002 through the listener at once and sends
        // no request; the listener itself is not null-checked.
        if (TextUtils.isEmpty(couponNum))
        {
            listener.onError(1002, Code.getCodeMessage(1002));
        }
        else
        {
            RequestParams jsonData = couponRequest.getCoupon(couponNum);
            String command = Urls.command_activity_coupon_get;
            // The token and the handler both receive this manager, and the handler gets the Type
            // used to read the response.
            Type type = new CouponMapResultToken(this).getType();
            CouponMapHandler handler = new CouponMapHandler(this, type, listener);
            AsyncClient.post(command, jsonData, handler);
        }
    }

    @Override
    public void getCouponInfo(final MSmartMapListener listener)
    {
        // No argument is checked here, so a request is always posted.
        RequestParams jsonData = couponRequest.getCouponInfo();
        String command = Urls.command_activity_coupon_info_get;
        Type type = new CouponInfoResultToken(this).getType();
        CouponInfoMapHandler handler = new CouponInfoMapHandler(this, type, listener);
        AsyncClient.post(command, jsonData, handler);
    }

    @Override
    public void getCouponQualification(String activityId, final MSmartListener listener)
    {
        // A null or empty activityId takes the same 1002 path as getCoupon, with no request sent.
        if (TextUtils.isEmpty(activityId))
        {
            listener.onError(1002, Code.getCodeMessage(1002));
        }
        else
        {
            RequestParams jsonData = couponRequest.getCouponQualification(activityId);
            String command = Urls.command_activity_coupon_status_get;
            Type type = new CouponResultToken(this).getType();
            CouponHandler handler = new CouponHandler(this, type, listener);
            AsyncClient.post(command, jsonData, handler);
        }
    }

}
