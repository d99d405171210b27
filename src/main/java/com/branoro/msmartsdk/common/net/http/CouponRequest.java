/*
 * Builds RequestParams bodies for the three coupon endpoints. Each method asks getBaseParamsIn for
 * the common parameter set of its command and adds the SDK's appId. Two of the methods also add
 * the device code. Each then converts the set with getRequestParams.
 */
package com.branoro.msmartsdk.common.net.http;

import com.loopj.android.http.RequestParams;
import com.branoro.msmartsdk.common.utils.Urls;

/**
 * 优惠券活动相关入参封装
 */
public class CouponRequest extends MSmartAPI {

    /**
     * 进入HOME页活动时领取优惠券接口入参封装
     *
     * @param mainCode SN匹配码1
     * @return 入参体
     */
    public RequestParams getCoupon(String mainCode) {
        // mainCode is sent as given under applianceId. getCouponQualification sends the same two
        // fields under its own command constant.
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_activity_coupon_get));
        commonParameters.put("appId", sdk.getAppId());
        commonParameters.put("applianceId", mainCode);
        return getRequestParams(commonParameters);
    }

    /**
     * 获取优惠券入参封装
     *
     * @return 入参体
     */
    public RequestParams getCouponInfo() {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_activity_coupon_info_get));
        commonParameters.put("appId", sdk.getAppId());
        return getRequestParams(commonParameters);
    }

    /**
     * 获取优惠券资格接口入参封装
     *
     * @param mainCode SN匹配码1
     * @return 入参体
     */
    public RequestParams getCouponQualification(String mainCode) {
        MSmartParameters commonParameters = getBaseParamsIn(generateCommand(Urls.command_activity_coupon_status_get));
        commonParameters.put("appId", sdk.getAppId());
        commonParameters.put("applianceId", mainCode);
        return getRequestParams(commonParameters);
    }
}
