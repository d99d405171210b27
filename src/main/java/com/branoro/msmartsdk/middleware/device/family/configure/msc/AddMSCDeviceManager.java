/*
 * Runs the configuration of an MSC device as a state machine held in the step field.
 * startConfigure stores the router credentials, registers this object with EventBus and registers
 * the channel-timeout receiver, then starts at ENABLE_WIFI. runStateMachine carries out the
 * current step. Some steps move straight on to the next one, and others pass this manager to a
 * callback object, which uses the public static accessors to set device and step and to call the
 * private steps. Failures go through retryOrFail and then reportFailure, and success goes through
 * onConfigureSuccess; both end in reset, which removes every listener and alarm and clears the
 * shared state.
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
import com.branoro.msmartsdk.common.configure.MLCManager;
import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetAssignDevIDRequest;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.event.CreateDeviceChannelEvent;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOfflineEvent;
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
import java.util.Random;

import unnamed.CreateChannelTimeoutReceiver2;
import unnamed.AddMSCFailureCallback;
import unnamed.EnableWifiCallback4;
import unnamed.GetAoInformationCallback4;
import unnamed.MscUdpResponseCallback;
import unnamed.MultiBroadcastCallback;
import unnamed.WriteDeviceIdCallback5;

/**
 * @title MSC设备配网类
 * @description 配置MSC设备
 */
public class AddMSCDeviceManager implements IAddMSCDeviceManager {

    /**
     * Action for the channel-timeout alarm intent and for the receiver's IntentFilter; startAlarm,
     * cancelAlarm and startConfigure must all use this same string so that the alarm, its
     * cancellation and the receiver match.
     */
    private final String createChannelAction = "time_action_create_channel_msc";

    /**
     * Sends the router credentials by multicast in MSC_MULTI_BROADCAST; reset stops it.
     */
    private MLCManager mlcManager = new MLCManager();

    private String routerSsid;

    private String routerPassword;

    private String extraInfo;

    private RequestCallback<Bundle> configureCallback;

    /**
     * Shared by every step and cleared only on success or reset, so retries made in different
     * steps add up toward the limit in retryOrFail.
     */
    private int retryCount;

    /**
     * Two bytes made for each multicast run and exposed to callbacks through getRandomCode.
     */
    private byte[] randomCode;

    /**
     * Null after reset; WRITE_DEVICE_ID, GET_AO_INFORMATION, INSERT_SQLITE and channel handling
     * dereference it without a check.
     */
    private DataDevice device;

    // 是否正在等待通道回调结果
    private boolean channelPending;

    // 是否正在重置配网流程
    private boolean cancelled;

    /**
     * Current state read by runStateMachine; a retry reruns whatever step this holds at that
     * moment.
     */
    private AddMSCDeviceStep step;

    private String ssid;

    /**
     * Stays 0 until GET_UDP_RESPONSE derives it from a non-empty ssid; reset does not clear it.
     */
    private byte deviceType = 0;

    BroadcastReceiver createChannelReceiver = new CreateChannelTimeoutReceiver2(this);

    /**
     * A single instance, so the listener registered in GET_UDP_RESPONSE is the same object that
     * reset unregisters.
     */
    private RequestCallback<Bundle> udpResponseCallback = new MscUdpResponseCallback(this);

    /**************************** 供回调类访问 ****************************/

    public static DataDevice setDevice(AddMSCDeviceManager manager, DataDevice device) {
        // Returns the value it assigned, like an assignment expression.
        manager.device = device;
        return device;
    }

    public static AddMSCDeviceStep setStep(AddMSCDeviceManager manager, AddMSCDeviceStep step) {
        manager.step = step;
        return step;
    }

    public static String getSsid(AddMSCDeviceManager manager) {
        return manager.ssid;
    }

    /**
     * Because retryOrFail reruns whatever step is stored, a caller that sets step first chooses
     * what gets retried.
     */
    public static void callRetryOrFail(AddMSCDeviceManager manager, MSmartError error) {
        manager.retryOrFail(error);
    }

    public static RequestCallback getUdpResponseCallback(AddMSCDeviceManager manager) {
        return manager.udpResponseCallback;
    }

    public static void callReportFailure(AddMSCDeviceManager manager, MSmartError error) {
        manager.reportFailure(error);
    }

    public static DataDevice getDevice(AddMSCDeviceManager manager) {
        return manager.device;
    }

    public static void callRunStateMachine(AddMSCDeviceManager manager) {
        manager.runStateMachine();
    }

    public static void callConfigureSuccess(AddMSCDeviceManager manager) {
        manager.onConfigureSuccess();
    }

    public static byte getDeviceType(AddMSCDeviceManager manager) {
        return manager.deviceType;
    }

    public static byte[] getRandomCode(AddMSCDeviceManager manager) {
        return manager.randomCode;
    }

    public static RequestCallback getConfigureCallback(AddMSCDeviceManager manager) {
        return manager.configureCallback;
    }

    /**
     * @Title: getA0Information()
     * @Description: 发送A0指令，获取设备信息
     */
    private void getA0Information() {
        LogUtils.i("AddMSCDeviceManager", "start get a0 information");
        // With a null device no request is sent and no callback object is created.
        if (device != null) {
            DataMessageAppliances appliances = new DataMessageAppliances(device.getType(),
                    device.getHexDeviceId(),
                    device.getProtocolVersion(),
                    device.getSubType(),
                    (short) 32);
            appliances.mDataBody = new DataBodyDevGetInformationRequest();
            // The reply goes to GetAoInformationCallback4, which holds this manager.
            TcpManager.getInstance().send(
                    device.getIP(),
                    device.getPort(),
                    5000,
                    appliances,
                    new GetAoInformationCallback4(this)
            );
        }
    }

    /**
     * @Title: writeDeviceId()
     * @Description: 写入设备id的操作
     */
    private void writeDeviceId() {
        // 先删除数据库中的设备，并通知设备离线
        DBManager.getInstance().getDeviceDB().deleteDevice((Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().
                getAppContext(), Const.SP_KEY_CURRENT_FAMILY_ID, DataFamily.INVALID_FAMILY_ID), device.getSN());
        EventBus.getDefault().post(new MakeLanDeviceOfflineEvent(device, false));
        LogUtils.i("AddMSCDeviceManager", "start write deviceID:" + device.toString());

        //设备id为默认值时才需要写入设备id
        if (device.getHexDeviceId().equals(Util.getDeviceId(null, null))) {
            // Only reached when the device still reports the id from Util.getDeviceId(null, null);
            // the new id comes from the device's SSID and SN.
            DataBodyNetAssignDevIDRequest request = new DataBodyNetAssignDevIDRequest();
            request.mDeviceID = Util.getDeviceId(device.getSSID(), device.getSN());
            request.mDeviceSN = device.getSN();
            // Addressed with the default id, because the device has not stored its new id yet.
            DataMessageAppliances appliances = new DataMessageAppliances(device.getType(),
                    Util.getDeviceId(null, null),
                    (byte) 0,
                    (short) 0,
                    (short) 67);
            appliances.mDataBody = request;
            TcpManager.getInstance().send(
                    device.getIP(),
                    device.getPort(),
                    5000,
                    appliances,
                    new WriteDeviceIdCallback5(this)
            );
        } else {
            //如果不需要写入设备id，则进入下一步
            LogUtils.d("AddMSCDeviceManager", "no need to write deviceId : " + device.getHexDeviceId());
            // Moves on synchronously, by recursion inside the same call.
            step = AddMSCDeviceStep.GET_AO_INFORMATION;
            runStateMachine();
        }
    }

    /**
     * @Title: createChannel()
     * @Description: 创建通道，并启动超时闹钟
     * @Dateil: 创建通道成功之后，则插入数据库。
     */
    private void createChannel() {
        LogUtils.i("AddMSCDeviceManager", "create transport channel");
        // Set before the online event is posted, so onEventMainThread(CreateDeviceChannelEvent)
        // accepts a result delivered during or after the post.
        channelPending = true;
        EventBus.getDefault().post(new MakeLanDeviceOnlineEvent(device));
        // 启动闹钟超时机制
        startAlarm(createChannelAction);
    }

    /**
     * @param action
     * @Title: startAlarm()
     * @Description: 开启闹钟机制
     */
    private void startAlarm(String action) {
        // 启动闹钟
        // 得到AlarmManager
        LogUtils.d("AddMSCDeviceManager", "start alarm time : " + createChannelAction);
        // Schedules a one-shot wake-up alarm; when it fires, the receiver registered for this
        // action handles the timeout.
        AlarmManager alarmManager = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(action);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for the same
        // action, so only one timeout is outstanding.
        PendingIntent pending = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        // set方法为安排一个警告，但是警告是一次性的
        alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                Calendar.getInstance().getTimeInMillis() + 12000,
                pending
        );
    }

    /**
     * @param action
     * @Title: cancelAlarm(java.lang.String)
     * @Description: 关闭闹钟
     */
    private void cancelAlarm(String action) {
        AlarmManager alarmManager = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(action);
        // Same action and request code as in startAlarm, so the intent matches the scheduled one
        // and AlarmManager.cancel can find the alarm.
        PendingIntent pending = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pending);
    }

    /**
     * @Title: onConfigureSuccess()
     * @Description: 配网成功，返回设备信息
     */
    private void onConfigureSuccess() {
        retryCount = 0;
        if (configureCallback != null) {
            Bundle bundle = new Bundle();
            // The bundle must be built before reset, because reset sets device to null.
            bundle.putSerializable("device", device);
            configureCallback.onComplete(bundle);
        }
        // Runs after the callback and tears everything down, including the EventBus registration
        // and the receiver.
        reset(null);
    }

    /**
     * @Title: runStateMachine()
     * @Description: 配网状态机
     */
    private void runStateMachine() {

        // step is null until startConfigure sets it; switching on a null enum throws
        // NullPointerException.
        switch (step) {
            case INSERT_SQLITE:
                LogUtils.i("AddMSCDeviceManager", "insert device to sql");
                // Falls back to DataFamily.INVALID_FAMILY_ID when no current family is stored; the
                // cast assumes the stored value is a Long.
                Long familyId = (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().
                        getAppContext(), Const.SP_KEY_CURRENT_FAMILY_ID, DataFamily.INVALID_FAMILY_ID);
                LogUtils.i("AddMSCDeviceManager", "insert device : " + device.toString() + "  familyId" + familyId);
                // 将设备信息保存到数据库
                DBManager.getInstance().getDeviceDB().insertDevice(familyId, device.getDeviceEntity(), device.isActivated());
                onConfigureSuccess();
                break;

            case CHANNEL_IS_CREATE:
                createChannel();
                break;

            case REMOVE_DEVICE_CHANNEL:
                // Nothing more happens here; when RemoveDeviceChannelSuccessEvent arrives, its
                // handler calls createChannel, so a retry after a failed channel removes the
                // channel and builds it again.
                EventBus.getDefault().post(new RemoveDeviceChannelEvent(device));
                break;

            case CONNECT_ROUTER_AP:
                // This step does no work of its own and goes straight to the multicast step.
                step = AddMSCDeviceStep.MSC_MULTI_BROADCAST;
                runStateMachine();
                break;

            case MSC_MULTI_BROADCAST:
                LogUtils.i("AddMSCDeviceManager", "start send MSC multi-broadcast packets : " + "key:" + "");
                byte[] byteCode = new byte[2];
                Random r = new Random();
                // 随机数范围是1-126
                byteCode[0] = (byte) (r.nextInt(126) + 1);
                byteCode[1] = (byte) (r.nextInt(126) + 1);
                randomCode = byteCode;
                LogUtils.i("AddMSCDeviceManager", "send MLC multi-broadcast initRadomCode : " + byteCode[0] + " " + byteCode[1]);
                // Moves on to GET_UDP_RESPONSE without waiting, so listening for replies starts
                // while the multicast is running.
                mlcManager.startSendMulticast(routerSsid, routerPassword, randomCode, new MultiBroadcastCallback(this));
                step = AddMSCDeviceStep.GET_UDP_RESPONSE;
                runStateMachine();
                break;

            case GET_UDP_RESPONSE:
                LogUtils.i("AddMSCDeviceManager", "start get udp response");
                BroadcastFilter filter = new BroadcastFilter();
                // The SSID rule is added only for a non-empty ssid that does not end in "xxxx";
                // for any other value the filter has no SSID rule.
                if (!TextUtils.isEmpty(ssid)) {
                    if (!ssid.endsWith("xxxx")) {
                        filter.addRules("SSID", ssid);
                    }
                }

                if (!TextUtils.isEmpty(ssid)) {
                    deviceType = Util.getDeviceTypeFromSSID(ssid);
                }
                // Registered with Integer.MAX_VALUE as the period; reset removes it through the
                // same callback instance.
                BroadcastManager.getInstance().registerListenerByPeriod(Integer.MAX_VALUE, udpResponseCallback, filter);
                break;

            case WRITE_DEVICE_ID:
                writeDeviceId();
                break;

            case GET_AO_INFORMATION:
                LogUtils.d("AddMSCDeviceManager", "configure type " + device.getConfigureType() + " 如果为第一代配网，则获取A0;如果为第二代配网，则下一步");
                // Type 0 queries A0 information, type 1 skips to channel creation, and any other
                // value is logged and handled like type 0.
                switch (device.getConfigureType()) {
                    case 0:
                        getA0Information();
                        break;
                    case 1:
                        step = AddMSCDeviceStep.CHANNEL_IS_CREATE;
                        runStateMachine();
                        break;
                    default:
                        LogUtils.w("AddMSCDeviceManager", "configure type invalid!");
                        getA0Information();
                        break;
                }
                break;

            case ENABLE_WIFI:
                LogUtils.i("AddMSCDeviceManager", "start connect enable wifi");
                // The outcome is handled by EnableWifiCallback4, which holds this manager.
                WifiConnectivityManager.getInstance().setWifiEnabled(true, new EnableWifiCallback4(this));
                break;
            default:
                break;

        }
    }

    /**
     * @param error
     * @Title: retryOrFail()
     * @Description: 重试当前步骤，超过次数则回调失败
     */
    private void retryOrFail(MSmartError error) {
        // During teardown cancelled is true, so a failure that arrives then does not restart a
        // step.
        if (cancelled) {
            LogUtils.w("AddMSCDeviceManager", "task is cancelled,no need to retry");
        } else if (retryCount >= 3) {
            reportFailure(error);
        } else {
            retryCount++;
            LogUtils.i("AddMSCDeviceManager", "retry :" + step + "  times:" + retryCount);
            runStateMachine();
        }
    }

    /**
     * @param error
     * @Title: reportFailure()
     * @Description: 重置并回调失败
     */
    private void reportFailure(MSmartError error) {
        LogUtils.e("AddMSCDeviceManager", "call on failure : " + error.toString() + "   start reconnect router ap : " + routerSsid);
        // The failure callback is handed to reset, which calls it through Util.callOnSuccess only
        // after the teardown is done.
        reset(new AddMSCFailureCallback(this, error));
    }

    /**
     * @param event
     * @Title: onEventMainThread
     * @Description: 创建通道结果事件
     */
    public void onEventMainThread(CreateDeviceChannelEvent event) {
        // Ignores results unless a channel creation is pending, and then accepts only the device
        // whose SN matches, ignoring case.
        if (!channelPending) {
            return;
        }

        LogUtils.d("AddMSCDeviceManager", "receive CreateDeviceChannelEvent : " + event.toString());
        boolean isSuccess = event.isSuccess();
        DataDevice notifyDevice = event.getDataDevice();
        if (!device.getSN().equalsIgnoreCase(notifyDevice.getSN())) {
            return;
        }

        LogUtils.d("AddMSCDeviceManager", "cancel alarm time : " + createChannelAction);
        // The timeout alarm is cancelled on both success and failure, but the receiver is
        // unregistered only on success, because the failure path may create the channel again.
        cancelAlarm(createChannelAction);
        try {
            if (isSuccess && createChannelReceiver != null) {
                MSmartSDK.getInstance().getAppContext().unregisterReceiver(createChannelReceiver);
            }
        } catch (IllegalArgumentException e) {
            LogUtils.d("AddMSCDeviceManager", "unregisterReceiver success!");
        }

        if (isSuccess) {
            // Takes the device from the event, so the database record reflects the created
            // channel.
            device = notifyDevice;
            step = AddMSCDeviceStep.INSERT_SQLITE;
            runStateMachine();
        } else {
            // Setting this step makes the retry post a channel removal, whose success event then
            // creates the channel again.
            step = AddMSCDeviceStep.REMOVE_DEVICE_CHANNEL;
            retryOrFail(new MSmartError(4081));
        }
        channelPending = false;
    }

    public void onEventMainThread(RemoveDeviceChannelSuccessEvent event) {
        LogUtils.d("AddMSCDeviceManager", "receive RemoveDeviceChannelSuccessEvent : " + event.toString());
        // There is no channelPending check, so any removal success received while registered
        // starts a new channel.
        createChannel();
    }

    @Override
    public void reset(RequestCallback<Void> callback) {
        LogUtils.d("AddMSCDeviceManager", "start reset");
        // Unregisters first, so no EventBus events reach this object during teardown.
        EventBus.getDefault().unregister(this);
        try {
            if (createChannelReceiver != null) {
                MSmartSDK.getInstance().getAppContext().unregisterReceiver(createChannelReceiver);
            }
        } catch (IllegalArgumentException e) {
            LogUtils.d("AddMSCDeviceManager", "unregisterReceiver success!");
        }
        cancelAlarm(createChannelAction);
        // Stays true only while the helpers are reset, so retryOrFail ignores failures in that
        // window; it is cleared again below.
        cancelled = true;
        TcpManager.getInstance().reset(null);
        WifiConnectivityManager.getInstance().reset(null);
        BroadcastManager.getInstance().unregisterListener(udpResponseCallback);
        mlcManager.stopSendMulticast();
        LogUtils.d("AddMSCDeviceManager", "reset success");
        // step, ssid, deviceType and configureCallback are not cleared here; startConfigure
        // overwrites step, ssid and configureCallback.
        routerSsid = null;
        extraInfo = null;
        routerPassword = null;
        retryCount = 0;
        device = null;
        channelPending = false;
        cancelled = false;
        LogUtils.d("AddMSCDeviceManager", "clean info");
        // Called last, after all state is cleared, so the callback sees a manager that is already
        // reset.
        Util.callOnSuccess(callback, null);
    }

    @Override
    public void startConfigure(String ssid, String routerSsid, String routerPassword, String extraInfo, RequestCallback<Bundle> configureCallback) {
        // A null router SSID or password fails with 4038 before anything is registered; empty
        // strings are accepted.
        Util.notNull(configureCallback, "startConfigure callBack");
        //检查参数
        if (routerSsid == null || routerPassword == null) {
            LogUtils.e("AddMSCDeviceManager", "start configure failed : " + Code.getCodeMessage(4038));
            Util.callOnFailure(configureCallback, 4038);
            return;
        }
        // The check keeps this subscriber from being registered a second time when startConfigure
        // is called again.
        if (!EventBus.getDefault().isRegistered(AddMSCDeviceManager.this)) {
            EventBus.getDefault().register(AddMSCDeviceManager.this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(createChannelAction);
        // Registered on every call; reset and a successful channel event unregister it.
        MSmartSDK.getInstance().getAppContext().registerReceiver(createChannelReceiver, filter);

        this.ssid = ssid;
        this.routerSsid = routerSsid;
        this.routerPassword = routerPassword;
        this.extraInfo = extraInfo;
        this.configureCallback = configureCallback;
        // Every run starts by enabling Wi-Fi.
        this.step = AddMSCDeviceStep.ENABLE_WIFI;
        runStateMachine();
    }
}
