/*
 * Runs a LAN request to share a device through three steps: wait for broadcasts filtered by the
 * device's DID, post a bind-info request, then post the share request. begShareDevice starts at
 * FIND_DEVICE_IN_ROUTER, and executeStep does whatever the step field names. The static helpers
 * let code outside the class set the next step, rerun the current one, retry, finish or fail on a
 * given manager. finish and notifyFailure both end in reset, and the ids, callback and step live
 * in single fields, so one manager holds one run at a time.
 */
package com.branoro.msmartsdk.middleware.device.user.configure;

import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;

import unnamed.ApplianceInfoTypeToken6;
import unnamed.BaseResultTypeToken4;
import unnamed.BegShareResponseHandler;
import unnamed.FindDeviceInRouterCallback6;
import unnamed.GetDeviceInfoResponseHandler;
import unnamed.ShareFailureCallback;

/**
 * <p>
 * 请求设备分享
 */
public class RequestShareDeviceManager {

    private static final String TAG = "RequestShareDeviceManager";

    /**
     * Builds the request parameters for both server calls; created once per manager.
     */
    private final DeviceRequest deviceRequest;

    private String deviceId;
    private String shareUserId;

    private RequestCallback<Bundle> callback;

    /**
     * Counts retries across every step of a run, since only reset and finish set it back to zero.
     */
    private int retryCount;

    /**
     * Created once in the constructor and reused: registered for the device search and
     * unregistered in reset, so the same object must be passed both times.
     */
    private RequestCallback<Bundle> listener;

    private RequestShareDeviceStep step;


    public RequestShareDeviceManager() {
        this.deviceRequest = new DeviceRequest();
        listener = new FindDeviceInRouterCallback6(this);
    }

    /**
     * Stores the ids and callback only after both ids pass the empty check; an empty deviceId or
     * shareUserId fails with code 4074 and leaves earlier state untouched.
     */
    public void begShareDevice(final String deviceId, final String shareUserId, RequestCallback<Bundle> callback) {

        Util.notNull(callback, "begShareDevice callBack");

        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(shareUserId)) {
            LogUtils.e(TAG, "begShareDevice failed : " + Code.getCodeMessage(4074));
            Util.callOnFailure(callback, 4074);
            return;
        }

        this.deviceId = deviceId;
        this.shareUserId = shareUserId;
        this.callback = callback;

        this.step = RequestShareDeviceStep.FIND_DEVICE_IN_ROUTER;
        executeStep();
    }


    /**
     * The callback, which may be null, runs before deviceId, shareUserId and retryCount are
     * cleared; callback and step keep their values.
     */
    public void reset(RequestCallback<Void> callback) {

        LogUtils.d(TAG, "start reset");

        TcpManager.getInstance().reset(null);

        BroadcastManager.getInstance().unregisterListener(listener);

        Util.callOnSuccess(callback, null);

        deviceId = null;
        shareUserId = null;
        retryCount = 0;

        LogUtils.d(TAG, "clean info");

    }


    private void executeStep() {

        switch (step) {

            case FIND_DEVICE_IN_ROUTER:
                LogUtils.i(TAG, "start find device");
                BroadcastFilter filter = new BroadcastFilter();
                filter.addRules("DID",deviceId);
                // Registers the shared listener with a period of 5, in whatever unit
                // BroadcastManager uses, and a filter whose DID rule equals deviceId.
                BroadcastManager.getInstance().registerListenerByPeriod(5, listener,filter);
                break;

            case GET_DEVICE_BIND_INFO:
                final RequestParams postGetDeviceBindInfo = deviceRequest.appliancesInfoGet(deviceId);
                final Type typeGetDeviceBindInfo = new ApplianceInfoTypeToken6(this).getType();
                AsyncClient.post(Urls.command_appliance_info_bind_get, postGetDeviceBindInfo, new GetDeviceInfoResponseHandler(this, typeGetDeviceBindInfo));
                break;

            case REQUEST_SHARE_DEVICE:
                LogUtils.i(TAG, "startRequestShareDevice!");
                final RequestParams postBegShareDevice = deviceRequest.begShareDevice(deviceId, shareUserId);
                final Type typeBegShareDevice = new BaseResultTypeToken4(this).getType();
                AsyncClient.post(Urls.command_appliance_share_beg, postBegShareDevice, new BegShareResponseHandler(this, typeBegShareDevice));
                break;
        }
    }


    public static RequestCallback getListener(RequestShareDeviceManager manager) {
        return manager.listener;
    }

    public static RequestShareDeviceStep setStep(RequestShareDeviceManager manager, RequestShareDeviceStep step) {
        manager.step = step;
        return step;
    }

    public static void runCurrentStep(RequestShareDeviceManager manager) {
        manager.executeStep();
    }

    public static void callOnFailure(RequestShareDeviceManager manager, MSmartError error) {
        manager.notifyFailure(error);
    }

    public static RequestCallback getCallback(RequestShareDeviceManager manager) {
        return manager.callback;
    }

    /**
     * Allows three retries per run: with the count at 0, 1 and 2 the current step runs again and
     * the count becomes 1, 2 and 3; the next failure, at count 3, goes to notifyFailure.
     */
    public static void retryOrFail(RequestShareDeviceManager manager, final MSmartError error) {
        if (manager.retryCount >= 3) {
            manager.notifyFailure(error);
            return;
        }
        manager.retryCount++;
        LogUtils.i(TAG, "retry :" + manager.step + "  times:" + manager.retryCount);
        manager.executeStep();
    }

    /**
     * Zeroes the retry count, reports completion with a null result, then resets, so the device
     * listener is removed only after the caller has been told.
     */
    public static void finish(RequestShareDeviceManager manager) {
        manager.retryCount = 0;
        if (manager.callback != null) {
            manager.callback.onComplete(null);
        }
        manager.reset(null);
    }

    /**
     * Reports the error by handing a ShareFailureCallback to reset as its success callback, so it
     * runs after the TCP reset and listener removal but before the ids are cleared.
     */
    private void notifyFailure(final MSmartError error) {
        LogUtils.e(TAG, "call on failure : " + error.toString());
        reset(new ShareFailureCallback(this, error));
    }

}
