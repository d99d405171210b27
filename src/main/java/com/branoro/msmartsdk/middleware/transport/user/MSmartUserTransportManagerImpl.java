/*
 * Exposes the SDK transport API through a UserTransportManager and a push manager proxy, once
 * MSmartSDK has an application context. Device messages pass straight to the transport manager,
 * and checked app-to-cloud messages run as a UserAppToBaseTask that answers through the caller's
 * map listener. Send results and status codes given to the notify methods are passed to listeners
 * held in two observer subjects. initialize() and release() lock on the instance while they start
 * or stop the transport manager and the EventBus registration. release() also stops the push
 * manager, and a PushUserLoginEvent triggers release(), notifies the status listeners and drops
 * them.
 */
package com.branoro.msmartsdk.middleware.transport.user;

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

import unnamed.UserAppToBaseTask;

public class MSmartUserTransportManagerImpl implements IInitialize, IRelease, ITransport, MSmartTransportManager {

    /**
     * Read only in the constructor, as the check that the SDK is initialized.
     */
    private Context appContext;
    private UserTransportManager transportManager;
    private MSmartPushManager pushManager;

    /**
     * Wraps data listeners as DataSendObservers that hear send success and failure.
     */
    private DataSendSubject dataSendSubject;
    /**
     * Wraps status listeners as SDKStatusObservers; deleteObservers() is called on it after a
     * PushUserLoginEvent.
     */
    private SDKStatusSubject statusSubject;

    public MSmartUserTransportManagerImpl() {
        appContext = MSmartSDK.getInstance().getAppContext();

        // A missing application context stops construction with a NullPointerException before any
        // manager is made.
        if (appContext == null) {
            throw new NullPointerException("MSmart SDK is not initialized!");
        }

        this.transportManager = new UserTransportManager();
        this.pushManager = new MSmartPushManagerProxy();

        this.statusSubject = new SDKStatusSubject();
        this.dataSendSubject = new DataSendSubject();

        // Only initialize() runs here, with no release() first, so the new instance registers on
        // EventBus at once.
        initialize();
    }

    /**
     * 处理云端推送消息
     */
    @Override
    public boolean handlePushMessage(String pushContent) {
        // The boolean comes straight from the push manager proxy.
        return pushManager.handlePushMessage(pushContent);
    }

    /**
     * 初始化传输管理并注册事件监听
     */
    @Override
    public void initialize() {
        // Locks on this, the same monitor release() uses, so a start and a stop from two threads
        // do not interleave.
        synchronized (this) {
            this.transportManager.initialize();
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            LogUtils.d(MSmartUserTransportManagerImpl.class.getSimpleName(), "new MSmartTransportManagerImpl().initialize() successfully.");
        }
    }

    @Override
    public void notifySendDataFail(Map<String, Object> params) {
        LogUtils.d("MSmartUserTransportManagerImpl", "Call notifySendDataFail !!!");
        this.dataSendSubject.notifyFailObservers(params);
    }

    @Override
    public void notifySendDataSuccess(Map<String, Object> params) {
        LogUtils.d("MSmartUserTransportManagerImpl", "Call notifySendDataSuccess !!!");
        this.dataSendSubject.notifySuccessObservers(params);
    }

    @Override
    public void notifyStatus(int msgId, Map<String, Object> params) {
        // msgId is passed on unchanged as the status code the status observers receive.
        this.statusSubject.notifyObservers(msgId, params);
    }

    /**
     * 用户重新登陆时响应PushUserLoginEvent事件
     * @param pushUserLoginEvent
     */
    @SuppressWarnings("unuse")
    public void onEventMainThread(PushUserLoginEvent pushUserLoginEvent) {
        // EventBus runs this on the main thread, chosen by the onEventMainThread name, while the
        // instance is registered; the release() below unregisters it until initialize() is called
        // again.
        LogUtils.d("MSmartUserTransportManagerImpl", "receive PushUserLoginEvent : " + pushUserLoginEvent.toString());
        // 响应该事件，目前只做退出当前账号处理
        this.release();
        // Listeners hear 6002 with the push response, and deleteObservers() then drops them, so
        // they must register again; data listeners stay.
        this.statusSubject.notifyObservers(6002, pushUserLoginEvent.getDataPush().getResponse());
        this.statusSubject.deleteObservers();
    }

    @Override
    public void registerDataResponseListener(MSmartTransportDataListener dataCallback) {
        Util.notNull(dataCallback, "registerDataResponseListener");
        LogUtils.d("MSmartUserTransportManagerImpl", "registerDataResponseListener :" + dataCallback.toString());
        // The same callback receives response data through the transport manager and send results
        // through a DataSendObserver wrapper.
        this.transportManager.setDataResponseListener(dataCallback);
        this.dataSendSubject.addObserver(new DataSendObserver(dataCallback));
    }

    @Override
    public void registerSDKUpdateListener(MSmartStatusNotifyListener updateCallback) {
        Util.notNull(updateCallback, "registerSDKUpdateListener");
        LogUtils.d("MSmartUserTransportManagerImpl", "registerSDKUpdateListener :" + updateCallback.toString());
        this.statusSubject.addObserver(new SDKStatusObserver(updateCallback));
    }

    @Override
    public void release() {
        synchronized (this) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }

            if (transportManager != null) {
                transportManager.release();
            }

            // The push manager is released with the rest; initialize() does not restart it.
            pushManager.release();
            LogUtils.i("MSmartUserTransportManagerImpl", "release success");
        }
    }

    @Override
    public int sendDataMessage(String sn, short modelId, byte[] data, boolean haveResult) {
        // haveResult and the other arguments go to the transport manager as given, and its int is
        // returned unchanged.
        return this.transportManager.sendDataMessage(sn, modelId, data, haveResult);
    }

    @Override
    public void sendDataMessageAppToBase(String sn, String terminalId, String data, MSmartMapListener map) {

        // Any null or empty terminalId, sn or data is answered with code 1002, and nothing is
        // sent. With data "", for instance, isEmpty is true and map.onError runs directly, so the
        // listener must not be null.
        if (TextUtils.isEmpty(terminalId) || TextUtils.isEmpty(sn) || TextUtils.isEmpty(data)) {
            LogUtils.e(MSmartUserTransportManagerImpl.class.getSimpleName(), "sendDataMessageAppToBase params invalid");
            map.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        // A JSONException from building or running the task is printed and reported to the listener
        // with code 1002.
        try {
            new UserAppToBaseTask(this, terminalId, sn, data, map).execute();
        } catch (JSONException e) {
            e.printStackTrace();
            map.onError(1002, Code.getCodeMessage(1002));
        }
    }

    @Override
    public void unregisterDataResponseListener(MSmartTransportDataListener dataCallback) {
        Util.notNull(dataCallback, "unregisterDataResponseListener");
        LogUtils.d("MSmartUserTransportManagerImpl", "unregisterDataResponseListener :" + dataCallback.toString());
        // The listener given to the transport manager at registration is not cleared here.
        this.dataSendSubject.deleteObserver(dataCallback);
    }

    @Override
    public void unregisterSDKUpdateListener(MSmartStatusNotifyListener updateCallback) {
        Util.notNull(updateCallback, "unregisterSDKUpdateListener");
        LogUtils.d("MSmartUserTransportManagerImpl", "unregisterSDKUpdateListener :" + updateCallback.toString());
        this.statusSubject.deleteObserver(updateCallback);
    }
}
