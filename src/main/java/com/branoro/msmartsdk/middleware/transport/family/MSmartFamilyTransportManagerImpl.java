/*
 * Implements the SDK transport API on top of a FamilyTransportManager and a push manager proxy,
 * and it can only be built once MSmartSDK holds an application context. Device messages go
 * straight to the transport manager. App-to-cloud messages are checked first, then handed to a
 * FamilyAppToBaseTask that answers through the caller's map listener. Send results and status
 * codes passed to the notify methods go out to listeners kept in two observer subjects. The
 * instance registers itself on the default EventBus, and a PushUserLoginEvent makes it release
 * itself, tell the status listeners and then drop them.
 */
package com.branoro.msmartsdk.middleware.transport.family;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.event.PushUserLoginEvent;
import com.branoro.msmartsdk.common.exception.Code;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.interfaces.IInitialize;
import com.branoro.msmartsdk.common.interfaces.IRelease;
import com.branoro.msmartsdk.common.interfaces.ITransport;
import com.branoro.msmartsdk.common.utils.DataSendObserver;
import com.branoro.msmartsdk.common.utils.DataSendSubject;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SDKStatusObserver;
import com.branoro.msmartsdk.common.utils.SDKStatusSubject;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.proxy.MSmartPushManagerProxy;
import com.branoro.msmartsdk.middleware.push.MSmartPushManager;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;
import com.branoro.msmartsdk.openapi.transport.MSmartTransportManager;

import java.util.Map;

import org.json.JSONException;

import unnamed.FamilyAppToBaseTask;

public class MSmartFamilyTransportManagerImpl implements IInitialize, IRelease, ITransport, MSmartTransportManager {

    /**
     * Used only in the constructor, to check that the SDK was initialized.
     */
    private Context appContext;
    /**
     * Carries device data messages and holds the data response listener; it is started by
     * initialize() and stopped by release().
     */
    private FamilyTransportManager transportManager;
    private MSmartPushManager pushManager;

    /**
     * Holds DataSendObserver wrappers of registered data listeners, which are told of send success
     * and failure.
     */
    private DataSendSubject dataSendSubject;
    /**
     * Holds SDKStatusObserver wrappers of status listeners; deleteObservers() is called on it
     * after a PushUserLoginEvent.
     */
    private SDKStatusSubject statusSubject;

    public MSmartFamilyTransportManagerImpl() {
        appContext = MSmartSDK.getInstance().getAppContext();
        // Without an application context nothing else is built, and the caller gets a
        // NullPointerException.
        if (appContext == null) {
            throw new NullPointerException("MSmart SDK is not initialized!");
        }
        this.transportManager = new FamilyTransportManager();
        this.pushManager = new MSmartPushManagerProxy();

        this.statusSubject = new SDKStatusSubject();
        this.dataSendSubject = new DataSendSubject();
        // release() runs first on the new objects. The EventBus unregister is skipped because
        // nothing has registered this instance yet, and the new transport manager gets a release
        // call before its initialize call.
        release();
        initialize();
    }

    @Override
    public boolean handlePushMessage(String pushContent) {
        return pushManager.handlePushMessage(pushContent);
    }

    @Override
    public void initialize() {
        transportManager.initialize();
        // The check keeps a single registration when initialize() is called again, for example
        // after release().
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LogUtils.d(MSmartFamilyTransportManagerImpl.class.getSimpleName(), "new MSmartTransportManagerImpl().initialize() successfully.");
    }

    /**
     * 通知发送数据失败
     */
    @Override
    public void notifySendDataFail(Map<String, Object> params) {
        LogUtils.d("MSmartFamilyTransportManagerImpl", "Call notifySendDataFail !!!");
        this.dataSendSubject.notifyFailObservers(params);
    }

    /**
     * 通知发送数据成功
     */
    @Override
    public void notifySendDataSuccess(Map<String, Object> params) {
        LogUtils.d("MSmartFamilyTransportManagerImpl", "Call notifySendDataSuccess !!!");
        this.dataSendSubject.notifySuccessObservers(params);
    }

    /**
     * 通知状态消息
     */
    @Override
    public void notifyStatus(int statusCode, Map<String, Object> params) {
        this.statusSubject.notifyObservers(statusCode, params);
    }

    /**
     * 用户重新登陆时响应PushUserLoginEvent事件
     *
     * @param event
     */
    @SuppressWarnings("unuse")
    public void onEventMainThread(PushUserLoginEvent event) {
        // EventBus calls this on the main thread, chosen by the onEventMainThread name, and only
        // while this instance is registered; release() below unregisters it, so later login events
        // are not seen until initialize() runs again.
        LogUtils.d("MSmartFamilyTransportManagerImpl", "receive PushUserLoginEvent : " + event.toString());
        // 响应该事件，目前只做退出当前账号处理
        release();
        // Status listeners get code 6002 with the push response, and deleteObservers() then drops
        // them, so they must register again; data listeners are left in place.
        statusSubject.notifyObservers(6002, event.getDataPush().getResponse());
        statusSubject.deleteObservers();
    }

    /**
     * 注册数据响应监听
     */
    @Override
    public void registerDataResponseListener(MSmartTransportDataListener dataCallback) {
        Util.notNull(dataCallback, "registerDataResponseListener");
        LogUtils.d("MSmartFamilyTransportManagerImpl", "registerDataResponseListener :" + dataCallback.toString());
        // One callback serves two paths: the transport manager gets it for response data, and a
        // DataSendObserver wrapping it gets send success and failure.
        this.transportManager.setDataResponseListener(dataCallback);
        this.dataSendSubject.addObserver(new DataSendObserver(dataCallback));
    }

    /**
     * 注册SDK更新消息监听
     */
    @Override
    public void registerSDKUpdateListener(MSmartStatusNotifyListener updateCallback) {
        Util.notNull(updateCallback, "registerSDKUpdateListener");
        LogUtils.d("MSmartFamilyTransportManagerImpl", "registerSDKUpdateListener :" + updateCallback.toString());
        this.statusSubject.addObserver(new SDKStatusObserver(updateCallback));
    }

    @Override
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (transportManager != null) {
            transportManager.release();
        }
        LogUtils.i("MSmartFamilyTransportManagerImpl", "release success");
    }

    @Override
    public int sendDataMessage(String applianceId, short messageType, byte[] messageBody, boolean immediately) {
        // The int result comes straight from the transport manager; no checks are done here.
        return this.transportManager.sendDataMessage(applianceId, messageType, messageBody, immediately);
    }

    /**
     * APP和云端直接交互的消息发送接口
     *
     * @param map     回调监听
     */
    @Override
    public void sendDataMessageAppToBase(String sn, String applianceId, String data, MSmartMapListener map) {
        // A null or empty sn, applianceId or data sends nothing and reports code 1002. For
        // example, sn "" makes TextUtils.isEmpty true and map.onError(1002, ...) runs at once, so
        // the listener must not be null.
        if (TextUtils.isEmpty(applianceId) || TextUtils.isEmpty(sn) || TextUtils.isEmpty(data)) {
            LogUtils.e(MSmartFamilyTransportManagerImpl.class.getSimpleName(), "sendDataMessageAppToBase params invalid");
            map.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        // A JSONException from building or running the task is printed and answered with code 1002
        // through the listener.
        try {
            new FamilyAppToBaseTask(this, applianceId, sn, data, map).execute();
        } catch (JSONException e) {
            e.printStackTrace();
            map.onError(1002, Code.getCodeMessage(1002));
        }
    }

    /**
     * 取消注册数据响应监听
     */
    @Override
    public void unregisterDataResponseListener(MSmartTransportDataListener dataCallback) {
        Util.notNull(dataCallback, "unregisterDataResponseListener");
        LogUtils.d("MSmartFamilyTransportManagerImpl", "unregisterDataResponseListener :" + dataCallback.toString());
        // Only the send-result subject is touched; the listener set on the transport manager at
        // registration stays.
        this.dataSendSubject.deleteObserver(dataCallback);
    }

    /**
     * 取消注册SDK更新消息监听
     */
    @Override
    public void unregisterSDKUpdateListener(MSmartStatusNotifyListener updateCallback) {
        Util.notNull(updateCallback, "unregisterSDKUpdateListener");
        LogUtils.d("MSmartFamilyTransportManagerImpl", "unregisterSDKUpdateListener :" + updateCallback.toString());
        this.statusSubject.deleteObserver(updateCallback);
    }
}
