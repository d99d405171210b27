/*
 * Runs LAN device discovery as a lazily created singleton. startScan builds a discovery request,
 * and a background ScanTask opens listening channels on ports 7083 and 15000 plus a sending
 * channel, then broadcasts the request to port 6445. Received bytes enter through
 * forwardBroadcastBytes and reach the BroadcastObserverManager under this object's lock, which
 * records new devices and notifies observers. Callers add observers with findDeviceImmediately or
 * registerListenerByPeriod and remove them with unregisterListener. The receivers, Wi-Fi listener,
 * handler and task callback are all built with this instance.
 */
package com.branoro.msmartsdk.common.configure;

import android.os.Bundle;
import android.os.Handler;

import com.branoro.msmartsdk.common.datas.DataBodyNetLanBroadcastRequest;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.network.NetworkMonitor;
import com.branoro.msmartsdk.common.net.socket.Channel;
import com.branoro.msmartsdk.common.net.socket.ChannelBroadCast;
import com.branoro.msmartsdk.common.net.secsmarts.utils.SstSetting;
import com.branoro.msmartsdk.common.net.socket.IReceiver;
import com.branoro.msmartsdk.common.task.AsyncTaskHelper;
import com.branoro.msmartsdk.common.task.AsyncTaskResult;
import com.branoro.msmartsdk.common.task.AsyncTaskSession;
import com.branoro.msmartsdk.common.task.CallableTask;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.Set;

import unnamed.BroadcastDataReceiver;
import unnamed.BroadcastDataReceiver2;
import unnamed.BroadcastScanHandler;
import unnamed.BroadcastTaskCallback;
import unnamed.BroadcastWifiListener;
import unnamed.DataReceiver;

public class BroadcastManager implements IBroadcastManager {

    /**
     * 被动接收
     */
    private Channel passiveChannel;
    private IReceiver passiveReceiver;

    /**
     * 15000端口接收
     */
    private Channel newChannel;
    private IReceiver newReceiver;

    /**
     * 广播发送
     */
    private Channel sendChannel;
    private IReceiver sendReceiver;

    /**
     * volatile so the double-checked locking in getInstance cannot hand out a partly constructed
     * instance.
     */
    private static volatile BroadcastManager manager;
    private AsyncTaskHelper asyncHelper;
    /**
     * Session of the latest submitted scan, kept so stopScan can cancel it; null until the first
     * scan.
     */
    private AsyncTaskSession scanSession;

    private BroadcastObserverManager observerManager;

    public Handler mHandler = new BroadcastScanHandler(this);

    /**
     * Runs once through getInstance. Besides building the observer manager and three receivers, it
     * starts network monitoring with the SDK's application context and registers a Wi-Fi listener,
     * so MSmartSDK must already provide that context on the first getInstance call.
     */
    private BroadcastManager() {
        asyncHelper = new AsyncTaskHelper(false);
        observerManager = new BroadcastObserverManager();
        //发送通道的接收
        sendReceiver = new DataReceiver(this);
        //被动接收
        passiveReceiver = new BroadcastDataReceiver(this);
        //15000端口接收
        newReceiver = new BroadcastDataReceiver2(this);
        //开启网络监听
        NetworkMonitor.getInstance().startMonitoring(MSmartSDK.getInstance().getAppContext());
        //添加wifi状态监听
        NetworkMonitor.getInstance().registerWifiNetworkEventListener(new BroadcastWifiListener(this));
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each building one.
     */
    public static BroadcastManager getInstance() {
        if (manager == null) {
            synchronized (BroadcastManager.class) {
                if (manager == null) {
                    manager = new BroadcastManager();
                }
            }
        }

        return manager;
    }

    @Override
    public void findDeviceImmediately(RequestCallback<Bundle> callback, BroadcastFilter filter) {

        Util.notNull(callback, "findDeviceImmediately");

        // A null filter, or one whose keys include "ALL" or the empty string, fails with code 1002
        // and registers nothing.
        if (filter == null) {
            LogUtils.e("BroadcastManager", "findDeviceImmediately failed : filter is null");
            Util.callOnFailure(callback, 1002);
        } else {
            Set<String> filterSet = filter.getFilterMap().keySet();
            if (filterSet.contains("ALL") || filterSet.contains("")) {
                LogUtils.e("BroadcastManager", "findDeviceImmediately failed : filter is invalid");
                Util.callOnFailure(callback, 1002);
            } else {
                LogUtils.d("BroadcastManager", "find device immediately : callback = " + callback
                        .toString());
                // Adding does not start a scan; the observer hears of devices only as scan replies
                // arrive, and an observer with an equal callback already registered makes this a
                // no-op.
                observerManager.addObserver(new SingleBroadcastObserver(callback, filter));
            }
        }

    }


    @Override
    public void registerListenerByTimeout(int i, RequestCallback<Bundle> callback, BroadcastFilter filter) {
    }


    @Override
    public void registerListenerByPeriod(int frequency, RequestCallback<Bundle> callback, BroadcastFilter filter) {
        Util.notNull(callback, "registerListenerByPeriod");
        // Without an available network the callback gets error 4048 at once and nothing is
        // registered; unlike findDeviceImmediately, a null filter is accepted.
        if (!WifiConnectivityManager.isNetAvailable(MSmartSDK.getInstance().getAppContext())) {
            callback.onError(new MSmartError(4048));
        } else {

            LogUtils.d("BroadcastManager", "register listener by frequency : callback = "
                    + callback.toString() + " | remaintimes = " + frequency);


            observerManager.addObserver(new PeriodBroadcastObserver(frequency, callback, filter));
        }
    }


    @Override
    public void startScan() {
        LogUtils.d("BroadcastManager", "start send udp to scan device ");

        // Cancels any scan still running, then clears devices from the last round so each device
        // is reported again in this one.
        stopScan();
        observerManager.startCollect();
        AsyncTaskHelper helper = getAsyncTaskHelper(this);
        DataBodyNetLanBroadcastRequest body = new DataBodyNetLanBroadcastRequest();
        DataMessageAppliances msg = new DataMessageAppliances();
        msg.mMessageType = 0x92;
        msg.mDeviceID = Util.getDeviceId(null, null);
        msg.mDataBody = body;
        // Util.parcel turns the message into bytes; BroadcastTaskCallback, built with this
        // manager, receives the task's outcome.
        scanSession = helper.submitTask(new ScanTask(Util.parcel(msg, true)),
                new BroadcastTaskCallback(this));
    }

    @Override
    public void stopScan() {
        // A no-op before the first scan; the session stays referenced after cancelling, so later
        // calls cancel the same session again.
        if (scanSession != null)
            scanSession.cancelTask();
    }


    @Override
    public void unregisterListener(RequestCallback<Bundle> callback) {

        // A null callback is only logged; otherwise the first observer whose callback equals it is
        // removed.
        if (callback != null) {
            LogUtils.d("BroadcastManager", "unregister listener : callback = " +
                    callback.toString());

            observerManager.deleteObserver(callback);
        } else {
            LogUtils.w("BroadcastManager", "unregister listener failed : callBack is null");
        }


    }

    /**
     * Static entry point through which other classes push received bytes into a given manager; the
     * result is always 0.
     */
    public static int forwardBroadcastBytes(BroadcastManager broadcastManager, byte[] data) {
        int result = broadcastManager.processBroadcastBytes(data);
        return result;
    }

    private int processBroadcastBytes(byte[] data) {
        // The lock serializes updates, so two datagrams with the same SN cannot both pass the
        // duplicate check in updateSingleData and notify observers twice.
        synchronized (this) {
            observerManager.updateSingleData(data);
        }
        return 0;
    }

    /**
     * These static accessors hand other classes the private task helper or observer manager of the
     * given instance.
     */
    public static AsyncTaskHelper getAsyncTaskHelper(BroadcastManager broadcastManager) {
        AsyncTaskHelper helper = broadcastManager.asyncHelper;
        return helper;
    }

    public static BroadcastObserverManager getObserverManager(BroadcastManager broadcastManager) {
        BroadcastObserverManager observers = broadcastManager.observerManager;
        return observers;
    }

    /**
     * Creates each channel on its first run and reuses it afterwards, but calls init on every run;
     * a failing init of a listening channel is only logged, so sending still goes ahead.
     */
    final class ScanTask extends CallableTask<Integer, Bundle> {
        private byte[] data;

        public ScanTask(byte[] data) {
            this.data = data;
        }

        @Override
        public final AsyncTaskResult<Bundle> call() {
            try {
                if (passiveChannel == null) {
                    passiveChannel = new ChannelBroadCast(7083);
                    passiveChannel.setReceiver(passiveReceiver);
                }
                if (passiveChannel.init("", 0) != 0) {
                    LogUtils.e("create passive channel failed : " + Code.getCodeMessage(4031));
                }
                if (newChannel == null) {
                    newChannel = new ChannelBroadCast(15000);
                    newChannel.setReceiver(newReceiver);
                }

                if (newChannel.init("", 0) != 0) {
                    LogUtils.e("create new channel failed : " + Code.getCodeMessage(4031));
                }

                if (sendChannel == null) {
                    sendChannel = new ChannelBroadCast();
                    sendChannel.setReceiver(sendReceiver);
                }
                // Sends to SstSetting's broadcast address on port 6445, four times with gaps of
                // 400, 600 and 800 ms and a final 400 ms wait, so the task lasts about 400 + 600 +
                // 800 + 400 = 2200 ms.
                if (sendChannel.init(SstSetting.getBroadcastAddress(), 6445) == 0) {
                    if (sendChannel != null) {
                        sendChannel.send(data);
                    }
                    Thread.sleep(400);
                    if (sendChannel != null) {
                        sendChannel.send(data);
                    }

                    Thread.sleep(600);
                    if (sendChannel != null) {
                        sendChannel.send(data);
                    }


                    Thread.sleep(800);
                    if (sendChannel != null) {
                        sendChannel.send(data);
                    }

                    Thread.sleep(400);
                } else {
                    LogUtils.e("create send channel failed : " + Code.getCodeMessage(4031));
                }
            } catch (InterruptedException ex) {

            }
            // Returned after sending, after a failed send-channel init and after an interrupt cuts
            // the remaining sends short; it carries no data.
            return new AsyncTaskResult<>();
        }
    }

    /**
     * Wraps bytes already in hand as a successful task result without any I/O.
     */
    public final class RawDataTask extends CallableTask<Void, byte[]> {
        private byte[] data;

        public RawDataTask(byte[] data) {
            this.data = data;
        }

        @Override
        public final AsyncTaskResult<byte[]> call() {
            return getSuccessTaskResult(data, null);
        }
    }
}
