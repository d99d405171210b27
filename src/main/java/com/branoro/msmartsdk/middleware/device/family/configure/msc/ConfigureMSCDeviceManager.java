/*
 * Adds a device by multicasting a router's name and password through MSCManager and then working
 * through the steps numbered in executeStep's switch. It waits for a UDP reply from the device,
 * gives the device an ID over TCP when it has none, and reads its information. It then brings up a
 * LAN transport channel and stores the device under the current family in the local database.
 * Callbacks from the unnamed package, built on this manager, store the device and move the step
 * through the static accessors. Channel creation goes over EventBus, guarded by a 12-second alarm
 * whose broadcast reaches timeoutReceiver. Failures go through failConfigure, which retries or
 * resets, and completeConfigure reports the device and resets.
 */
package com.branoro.msmartsdk.middleware.device.family.configure.msc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetAssignDevIDRequest;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.event.CreateDeviceChannelEvent;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.event.RemoveDeviceChannelEvent;
import com.branoro.msmartsdk.common.event.RemoveDeviceChannelSuccessEvent;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.Calendar;

import unnamed.UdpResponseCallback;
import unnamed.MultiBroadcastCallback2;
import unnamed.WriteDeviceIdCallback6;
import unnamed.GetA0InfoCallback2;
import unnamed.FailureNotifyCallback2;
import unnamed.CreateChannelTimeoutReceiver3;

public class ConfigureMSCDeviceManager implements IAddMSCDeviceManager {
    /**
     * SSID that UDP replies must match in the GET_UDP_RESPONSE filter.
     */
    private String ssid;
    private DataDevice device;
    private String routerSsid;
    private String extra;
    private String routerPassword;
    /**
     * Shared by every step of one run. Only completeConfigure and reset set it to 0, so one run
     * gets three retries in total.
     */
    private int retryCount;
    private RequestCallback<Bundle> userCallback;
    private RequestCallback<Bundle> broadcastCallback;
    /**
     * True only while reset tears the session down, so a failConfigure reached during teardown
     * returns at once.
     */
    private boolean cancelled;
    private ConfigureMSCDeviceStep step;
    /**
     * Intent action shared by the alarm set in createTransportChannel, the receiver filter in
     * startConfigure and both alarm cancels.
     */
    private final String alarmAction = "time_action_create_channel_msc";
    /**
     * True from createTransportChannel until a CreateDeviceChannelEvent for this device arrives or
     * reset runs; other channel events are ignored while it is false.
     */
    private boolean channelPending;

    private MSCManager mscManager;

    public ConfigureMSCDeviceManager() {
        mscManager = new MSCManager();
        // Built once so that reset can unregister this same instance from BroadcastManager.
        broadcastCallback = new UdpResponseCallback(this);
    }

    // accessors used by the step callbacks
    public static DataDevice setDevice(ConfigureMSCDeviceManager manager, DataDevice device) {
        manager.device = device;
        return device;
    }

    public static RequestCallback<Bundle> getBroadcastCallback(ConfigureMSCDeviceManager manager) {
        return manager.broadcastCallback;
    }

    public static ConfigureMSCDeviceStep setStep(ConfigureMSCDeviceManager manager, ConfigureMSCDeviceStep step) {
        manager.step = step;
        return step;
    }

    /**
     * Retry counting and the decision to give up both live in failConfigure.
     */
    public static void onStepFailure(ConfigureMSCDeviceManager manager, MSmartError e) {
        manager.failConfigure(e);
    }

    public static DataDevice getDevice(ConfigureMSCDeviceManager manager) {
        return manager.device;
    }

    public static void runStep(ConfigureMSCDeviceManager manager) {
        manager.executeStep();
    }

    public static void finish(ConfigureMSCDeviceManager manager) {
        manager.completeConfigure();
    }

    public static RequestCallback<Bundle> getUserCallback(ConfigureMSCDeviceManager manager) {
        return manager.userCallback;
    }

    private void executeStep() {
        switch (this.step) {
            //1.开始组播
            case MSC_MULTI_BROADCAST:
                LogUtils.i("ConfigureMSCDeviceManager", "start send MSC multi-broadcast packets");
                mscManager.startSendMulticast(routerSsid, routerPassword, "", new MultiBroadcastCallback2(this));
                // There is no break, so control falls into GET_UDP_RESPONSE and the listener is
                // registered in the same call. A retry of GET_UDP_RESPONSE listens again without
                // multicasting again.
                step = ConfigureMSCDeviceStep.GET_UDP_RESPONSE;

            //2.开始过滤扫描回包
            case GET_UDP_RESPONSE:
                LogUtils.i("ConfigureMSCDeviceManager", "start get udp response");
                BroadcastFilter filter = new BroadcastFilter();
                filter.addRules("SSID", this.ssid);
                // Registered with Integer.MAX_VALUE as the period; reset removes it with
                // unregisterListener.
                BroadcastManager.getInstance().registerListenerByPeriod(Integer.MAX_VALUE, broadcastCallback, filter);
                break;

            //3.开始写设备ID,当设备ID为0 时
            case WRITE_DEVICE_ID:
                LogUtils.i("ConfigureMSCDeviceManager", "start write deviceID:" + this.device.toString());
                // A device whose ID equals the value Util.getDeviceId returns for null SSID and SN
                // is given a new ID derived from its SSID and SN. Otherwise the write is skipped.
                if (this.device.getHexDeviceId().equals(Util.getDeviceId(null, null))) {
                    TcpManager socketComm = TcpManager.getInstance();
                    String ip = this.device.getIP();
                    int port = this.device.getPort();
                    byte type = this.device.getType();
                    String ssid = this.device.getSSID();
                    String sn = this.device.getSN();

                    DataBodyNetAssignDevIDRequest assignDevIDRequest =
                            new DataBodyNetAssignDevIDRequest();
                    assignDevIDRequest.mDeviceID = Util.getDeviceId(ssid, sn);
                    assignDevIDRequest.mDeviceSN = sn;

                    DataMessageAppliances msg =
                            new DataMessageAppliances(type,
                                    Util.getDeviceId(null, null), (byte) 0x00, (short) 0x0000,
                                    (short) 0x0043);
                    msg.mDataBody = assignDevIDRequest;
                    socketComm.send(ip, port,
                            5000, msg,
                            new WriteDeviceIdCallback6(this));
                } else {
                    LogUtils.d("ConfigureMSCDeviceManager", "no need to write deviceId : " + device.getHexDeviceId());
                    // With an ID already set, the run goes straight on to reading information in
                    // the same call.
                    step = ConfigureMSCDeviceStep.GET_AO_INFORMATION;
                    executeStep();
                }
                break;

            //4. 开始获取AO 信息
            case GET_AO_INFORMATION:
                LogUtils.i("ConfigureMSCDeviceManager", "start get a0 information");
                // A retry that runs after reset finds device null and sends nothing.
                if (this.device != null) {
                    TcpManager socketComm1 = TcpManager.getInstance();
                    DataMessageAppliances msg1 =
                            new DataMessageAppliances(device.getType(),
                                    device.getHexDeviceId(),
                                    device.getProtocolVersion(),
                                    device.getSubType(), (short) 0x0020);
                    msg1.mDataBody = new DataBodyDevGetInformationRequest();
                    socketComm1.send(device.getIP(), device.getPort(),
                            5000, msg1,
                            new GetA0InfoCallback2(this));
                }
                break;

            //5.通道建立,如果是ok的通道,直接跳到 第6步
            case CHANNEL_IS_CREATE:
                createTransportChannel();
                break;

            //6.写数据库
            case INSERT_SQLITE:
                LogUtils.i("ConfigureMSCDeviceManager", "insert device to sql");
                // Reads the stored current family ID, falling back to DataFamily.INVALID_FAMILY_ID
                // when none is saved. The value is cast to Long, so the stored parameter must be a
                // Long.
                Long currentFamilyId =
                        (Long) SharedPreferencesUtils.getParam(
                                MSmartSDK.getInstance().getAppContext(),
                                Const.SP_KEY_CURRENT_FAMILY_ID,
                                DataFamily.INVALID_FAMILY_ID);
                DataDevice device = this.device;
                LogUtils.i("ConfigureMSCDeviceManager", "insert device : " + device.toString() + "  familyId" + currentFamilyId);
                // Saves the device entity with its activated flag, then reports the device and
                // resets in the same call.
                DBManager.getInstance().getDeviceDB().insertDevice(currentFamilyId, device.getDeviceEntity(), device.isActivated());
                completeConfigure();
                break;

            //如果通道建立异常,需要移除当前设备通道
            case REMOVE_DEVICE_CHANNEL:
                // The run goes on only when a RemoveDeviceChannelSuccessEvent arrives, whose
                // handler creates the channel again.
                EventBus.getDefault().post(new RemoveDeviceChannelEvent(this.device));
                break;
        }
    }

    /**
     * Retries the current step until three retries are spent. For example, with retryCount at 2,
     * one failure raises it to 3 and retries again, and the next failure resets with the error. A
     * failure during reset is dropped.
     */
    private void failConfigure(MSmartError e) {
        if (cancelled) {
            LogUtils.w("ConfigureMSCDeviceManager", "task is cancelled,no need to retry");
            return;
        }
        if (this.retryCount >= 3) {
            LogUtils.e("ConfigureMSCDeviceManager", "call on failure : " + e.toString() + "   start reconnect router ap : " + this.routerSsid);
            // reset invokes this callback last, after the router connection, TCP and multicast
            // state have been cleared.
            reset(new FailureNotifyCallback2(this, e));
        } else {
            this.retryCount += 1;
            LogUtils.i("ConfigureMSCDeviceManager", "retry :" + this.step + "  times:" + this.retryCount);
            executeStep();
        }
    }

    /**
     * The device goes into the Bundle before reset(null) sets the field to null. Afterwards, a new
     * run needs startConfigure to register the EventBus subscriber and the receiver again.
     */
    private void completeConfigure() {
        retryCount = 0;//清空重试次数
        if (userCallback != null) {
            Bundle result = new Bundle();
            result.putSerializable("device", device);
            userCallback.onComplete(result);
        }
        reset(null);
    }

    /**
     * Posts the request to bring the device online on the LAN and arms a wake-up alarm 12 * 1000
     * ms after the current wall-clock time. The PendingIntent uses request code 0 and
     * FLAG_CANCEL_CURRENT, so a repeated call replaces the earlier pending intent rather than
     * adding a second one.
     */
    private void createTransportChannel() {
        LogUtils.i("ConfigureMSCDeviceManager", "create transport channel");
        channelPending = true;
        EventBus.getDefault().post(new MakeLanDeviceOnlineEvent(device));
        LogUtils.d("ConfigureMSCDeviceManager", "start alarm time : " + alarmAction);
        AlarmManager am = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(alarmAction);
        PendingIntent sender = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        am.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + 12 * 1000, sender);
    }

    @Override
    public void startConfigure(String ssid, String routerSsid, String routerPassword, String extra, RequestCallback<Bundle> callback) {
        Util.notNull(callback, "startConfigure callBack");

        // The device SSID must be non-empty, but the router SSID and password need only be
        // non-null, so an empty password passes.
        if ((TextUtils.isEmpty(ssid)) || (routerPassword == null) || (routerSsid == null)) {
            LogUtils.e("ConfigureMSCDeviceManager", "start configure failed : " + Code.getCodeMessage(4038));
            Util.callOnFailure(callback, 4038);
            return;
        }

        // The check keeps a second startConfigure from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(alarmAction);
        // Registered on every start; reset and a successful matched channel event unregister it.
        MSmartSDK.getInstance().getAppContext().registerReceiver(timeoutReceiver, filter);

        this.ssid = ssid;
        this.routerSsid = routerSsid;
        this.routerPassword = routerPassword;
        this.extra = extra;

        this.userCallback = callback;
        // The run always begins with the multicast step, which falls through to listening for the
        // reply.
        this.step = ConfigureMSCDeviceStep.MSC_MULTI_BROADCAST;
        executeStep();
    }

    @Override
    public void reset(final RequestCallback<Void> callback) {
        LogUtils.d("ConfigureMSCDeviceManager", "start reset");
        // After this, CreateDeviceChannelEvent and RemoveDeviceChannelSuccessEvent no longer reach
        // this manager.
        EventBus.getDefault().unregister(this);
        try {
            if (timeoutReceiver != null) {
                MSmartSDK.getInstance().getAppContext().unregisterReceiver(timeoutReceiver);
            }
        } catch (IllegalArgumentException e) {
            LogUtils.d("ConfigureMSCDeviceManager", "unregisterReceiver success!");
        }
        AlarmManager am = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
        // Builds a PendingIntent with the same action and request code as createTransportChannel,
        // so the cancel targets that alarm.
        am.cancel(PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, new Intent(alarmAction), PendingIntent.FLAG_CANCEL_CURRENT));

        cancelled = true;
        TcpManager.getInstance().reset(null);
        WifiConnectivityManager.getInstance().reset(null);
        BroadcastManager.getInstance().unregisterListener(broadcastCallback);
        mscManager.stopSendMulticast();

        LogUtils.d("ConfigureMSCDeviceManager", "reset success");

        this.routerSsid = null;
        this.extra = null;
        this.routerPassword = null;
        retryCount = 0;
        device = null;
        // A channel event that arrives after reset is ignored because channelPending is false.
        channelPending = false;
        cancelled = false;
        LogUtils.d("ConfigureMSCDeviceManager", "clean info");
        Util.callOnSuccess(callback, null);
    }


    /**
     * Listens for alarmAction broadcasts from the alarm set in createTransportChannel.
     * startConfigure registers it, and reset or a successful matching channel event unregisters
     * it.
     */
    BroadcastReceiver timeoutReceiver = new CreateChannelTimeoutReceiver3(this);

    /**
     * Events for other devices are ignored by SN, compared case-insensitively, and leave the alarm
     * armed. On a match the alarm is dropped, and on success the receiver too. Success continues with the event's
     * device. Failure sets REMOVE_DEVICE_CHANNEL and goes through failConfigure, so the retry
     * removes the channel before creating it again.
     */
    public void onEventMainThread(CreateDeviceChannelEvent event) {
        if (channelPending) {
            LogUtils.d("ConfigureMSCDeviceManager",
                    "receive CreateDeviceChannelEvent : " + event.toString());
            boolean isChannelSuccess = event.isSuccess();
            DataDevice deviceResult =
                    event.getDataDevice();
            // device is the one sent to createTransportChannel, which is the only place that sets
            // channelPending to true.
            String SN = device.getSN();
            String SNResult = deviceResult.getSN();
            if (SN.equalsIgnoreCase(SNResult)) {
                LogUtils.d("ConfigureMSCDeviceManager", "cancel alarm time : " + alarmAction);
                AlarmManager am = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(alarmAction);
                PendingIntent sender = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                am.cancel(sender);

                try {
                    if (isChannelSuccess && timeoutReceiver != null) {
                        MSmartSDK.getInstance().getAppContext().unregisterReceiver(timeoutReceiver);
                    }
                } catch (IllegalArgumentException e) {
                    LogUtils.d("ConfigureMSCDeviceManager", "unregisterReceiver success!");
                }

                if (isChannelSuccess) {
                    // The device from the event replaces the stored one, so the database step
                    // saves the device as the channel layer reported it.
                    this.device = deviceResult;
                    this.step = ConfigureMSCDeviceStep.INSERT_SQLITE;
                    executeStep();
                } else {
                    this.step = ConfigureMSCDeviceStep.REMOVE_DEVICE_CHANNEL;
                    failConfigure(new MSmartError(4081));
                }
                channelPending = false;
            }
        }
    }

    /**
     * Ends the REMOVE_DEVICE_CHANNEL path by arming a new channel request and timeout alarm.
     */
    public void onEventMainThread(RemoveDeviceChannelSuccessEvent event) {
        LogUtils.d("ConfigureMSCDeviceManager",
                "receive RemoveDeviceChannelSuccessEvent : " + event.toString());
        createTransportChannel();
    }
}
