/*
 * Drives an appliance through Wi-Fi setup that starts with the phone joined to the appliance's own
 * access point: a broadcast search finds the appliance, TCP messages set its id, read its A0
 * information, write the router credentials and switch it to station mode, then a broadcast search
 * on the router network finds it again, a channel is opened over EventBus under a 12-second alarm,
 * an activation task runs and the device is stored in the database. The step field holds the
 * position in this flow and executeStep dispatches on it, while public static helpers let callback
 * objects built with this instance read and set the device and step and trigger the next step, a
 * retry or a failure. start must come first, resume continues once the phone is back on the router
 * network, and stop tears everything down.
 */
package com.branoro.msmartsdk.middleware.device.user.configure;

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
import com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeRequest;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.event.CreateDeviceChannelEvent;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.event.RemoveDeviceChannelEvent;
import com.branoro.msmartsdk.common.event.RemoveDeviceChannelSuccessEvent;
import com.branoro.msmartsdk.common.exception.MSmartError;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.secsmarts.exception.SstException;
import com.branoro.msmartsdk.common.net.secsmarts.sst.SstInitFactory;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.common.utils.WifiSecurityType;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.Calendar;

import unnamed.ManualSwitchBaseInfoCallback;
import unnamed.ManualSwitchRouterSearchCallback;
import unnamed.ManualSwitchWriteIdCallback;
import unnamed.ManualSwitchA0InfoCallback;
import unnamed.ManualSwitchWifiConfigureCallback;
import unnamed.ManualSwitchApToStaCallback;
import unnamed.BindDeviceTask2;
import unnamed.ChannelTimeoutReceiver;

/**
 * 通过手动切换WIFI的方式配置设备
 */
public class ConfigureDeviceByManualSwitch {
    private final static String TAG = ConfigureDeviceByManualSwitch.class.getSimpleName();

    /**
     * One action string serves both the alarm armed in createChannel and the filter used to
     * register channelReceiver in start, so the alarm broadcast reaches that receiver.
     */
    private final String alarmAction = "time_action_create_channel_new_by_manual";

    /**
     * 路由器密码
     */
    private String wifiPassword;
    /**
     * 家电wifi名称
     */
    private String deviceSsid;

    /**
     * Turned into an encryption mode in WRITE_WIFI_CONFIGURE by sending the ordinal of the
     * WifiSecurityType it maps to.
     */
    private String wifiSecurityType;

    /**
     * 配置当前wifi的名称
     */
    private String routerSsid;

    /**
     * 当前回调
     */
    private RequestCallback<Bundle> callback;

    /**
     * 当前重试次数
     */
    private int retryCount;

    /**
     * 发现设备时设备缓存数据
     */
    private DataDevice device = new DataDevice();

    /**
     * 当前步骤
     */
    private ConfigureDeviceByManualSwitchStep step = ConfigureDeviceByManualSwitchStep.GET_BASE_INFORMATION;

    /**
     * 是否主动取消所有操作
     */
    private boolean cancelled;

    /**
     * 判断是否在创建通道
     */
    private boolean channelCreating;

    /**
     * Registered in start; unregistered in stop and when the channel is created successfully.
     * Unregistering twice throws IllegalArgumentException, which both places catch.
     */
    BroadcastReceiver channelReceiver;


    public ConfigureDeviceByManualSwitch() {
        // The receiver is bound to this instance but only registered in start, not here.
        channelReceiver = new ChannelTimeoutReceiver(this);

    }

    /**
     * These two listener objects are kept in fields because the same instances must be passed to
     * unregisterListener in stop and INSERT_SQLITE.
     */
    private RequestCallback<Bundle> deviceSearchCallback = new ManualSwitchBaseInfoCallback(this);

    private RequestCallback<Bundle> routerSearchCallback = new ManualSwitchRouterSearchCallback(this);

    /**
     * 设置发现的设备数据
     */
    public static DataDevice setDevice(ConfigureDeviceByManualSwitch configure, DataDevice device) {
        configure.device = device;
        return device;
    }

    public static RequestCallback getDeviceSearchCallback(ConfigureDeviceByManualSwitch configure) {
        return configure.deviceSearchCallback;
    }

    /**
     * 设置当前步骤
     */
    public static ConfigureDeviceByManualSwitchStep setStep(ConfigureDeviceByManualSwitch configure,
            ConfigureDeviceByManualSwitchStep step) {
        configure.step = step;
        return step;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Routes to retryOrFail, so a caller gets the shared retry budget and the cancel check rather
     * than an unconditional re-run.
     */
    public static void retryStep(ConfigureDeviceByManualSwitch configure, MSmartError ex) {
        configure.retryOrFail(ex);
    }

    public static void takeStep(ConfigureDeviceByManualSwitch configure) {
        configure.executeStep();
    }

    public static void failConfigure(ConfigureDeviceByManualSwitch configure, MSmartError ex) {
        configure.reportFailure(ex);
    }

    public static DataDevice getDevice(ConfigureDeviceByManualSwitch configure) {
        return configure.device;
    }

    /**
     * 等待用户调用resume时，通知回调错误信息
     */
    public static void notifyResumeError(ConfigureDeviceByManualSwitch configure, MSmartError ex) {
        LogUtils.w(TAG, "call on resume : " + ex.toString());
        configure.callback.onError(ex);
    }

    public static RequestCallback getRouterSearchCallback(ConfigureDeviceByManualSwitch configure) {
        return configure.routerSearchCallback;
    }

    /**
     * 设置SST状态
     *
     * @param connectionStatus 当前连接状态
     */
    private void setSstStatus(int connectionStatus) {
        try {
            LogUtils.d(TAG, "start setSSTStatus: " + connectionStatus);
            SstInitFactory.INSTANCE.setDeviceStatusBySn(device.getSN(), connectionStatus);
        } catch (SstException e) {
            LogUtils.e(TAG, "set sst tcp status failed : " + e.getMessage());
        }
    }

    /**
     * 配置失败处理
     *
     * @param ex 回调的异常信息
     */
    private void reportFailure(MSmartError ex) {
        LogUtils.e(TAG, "configure device failed : " + ex.toString());
        callback.onError(ex);
        stop();
    }

    /**
     * 尝试重试
     *
     * @param ex 最后执行的一个错误
     */
    private void retryOrFail(MSmartError ex) {
        if (cancelled || device == null) {
            LogUtils.w(TAG, "task is cancelled,no need to retry");
            return;
        }
        if (retryCount >= 3) {
            reportFailure(ex);
        } else {
            retryCount++;
            LogUtils.i(TAG, "retry :" + step + "  times:" + retryCount);
            executeStep();
        }
    }

    /**
     * Steps that talk to the network hand control to a callback and return, while WRITE_DEVICE_ID
     * can move straight on to GET_AO_INFORMATION in the same call; nothing runs once cancelled is
     * set.
     */
    private void executeStep() {
        if (cancelled) {
            LogUtils.w(TAG, "is call on cancelled,would not take step");
            return;
        }
        switch (step) {
            case GET_BASE_INFORMATION://发送广播，指定SSID获取基本信息
                LogUtils.i(TAG, "start get base information");
                BroadcastFilter filter = new BroadcastFilter();
                filter.addRules("SSID", deviceSsid);
                BroadcastManager.getInstance().findDeviceImmediately(deviceSearchCallback, filter);
                break;

            case WRITE_DEVICE_ID://设备ID为默认值时写入设备ID，否则直接获取A0信息
                setSstStatus(0);
                LogUtils.i(TAG, "start write deviceID:" + device.toString());
                // The id Util.getDeviceId gives for null inputs is the value a device still
                // carries before one is assigned; only then is a new id built from the device's
                // SSID and SN and sent, otherwise the write is skipped.
                String deviceID = Util.getDeviceId(null, null);
                if (device.getHexDeviceId().equals(deviceID)) {
                    DataBodyNetAssignDevIDRequest assignRequest = new DataBodyNetAssignDevIDRequest();
                    assignRequest.mDeviceID = Util.getDeviceId(device.getSSID(), device.getSN());
                    assignRequest.mDeviceSN = device.getSN();
                    // The message is addressed with that same null-input id because the device
                    // does not yet answer to its new one.
                    DataMessageAppliances assignMessage = new DataMessageAppliances(device.getType(), Util.getDeviceId(null, null), (byte) 0, (short) 0, (short) 67);
                    assignMessage.mDataBody = assignRequest;
                    TcpManager.getInstance().send(device.getIP(), device.getPort(), 5000,
                            assignMessage,
                            new ManualSwitchWriteIdCallback(this));
                } else {
                    LogUtils.d(TAG, "no need to write deviceId : " + device.getHexDeviceId());
                    // Step is changed before the recursive call so executeStep dispatches to the
                    // A0 request.
                    step = ConfigureDeviceByManualSwitchStep.GET_AO_INFORMATION;
                    executeStep();
                }
                break;

            case GET_AO_INFORMATION: //获取A0信息
                LogUtils.i(TAG, "start get a0 information");
                DataMessageAppliances infoMessage = new DataMessageAppliances(device.getType(), device.getHexDeviceId(), device.getProtocolVersion(), device.getSubType(), (short) 32);
                infoMessage.mDataBody = new DataBodyDevGetInformationRequest();
                TcpManager.getInstance().send(device.getIP(), device.getPort(), 5000, infoMessage, new ManualSwitchA0InfoCallback(this));
                break;

            case WRITE_WIFI_CONFIGURE://写入WIFI配置信息
                LogUtils.i(TAG, "start write FG wifi configure");
                DataMessageAppliances wifiMessage = new DataMessageAppliances(device.getType(), device.getHexDeviceId(), device.getProtocolVersion(), device.getSubType(), (short) 104);
                DataBodyNetConfigWifiRequest request = new DataBodyNetConfigWifiRequest();
                request.encryptMode = (byte) WifiSecurityType.getScanResultSecurity(wifiSecurityType).ordinal();
                // The length is the byte count of the encoded SSID, not its character count, so a
                // four-letter ASCII name gives 4.
                request.ssidLenght = (byte) routerSsid.getBytes().length;
                request.ssidContent = routerSsid;
                // A null password is sent with length 0 rather than failing on getBytes.
                request.passwordLenght = (byte) (wifiPassword == null ? 0 : wifiPassword.getBytes().length);
                request.passwordContent = wifiPassword;
                wifiMessage.mDataBody = request;
                TcpManager.getInstance().send(device.getIP(), device.getPort(), 5000, wifiMessage, new ManualSwitchWifiConfigureCallback(this));
                break;

            case SWIFT_AP_TO_STA://AP模式切换到STA模式
                LogUtils.i(TAG, "start swift ap to sta");
                DataMessageAppliances modeMessage = new DataMessageAppliances(device.getType(), device.getHexDeviceId(), device.getProtocolVersion(), device.getSubType(), (short) 129);
                DataBodyNetSwitchWifiModeRequest modeRequest = new DataBodyNetSwitchWifiModeRequest();
                modeRequest.mode = 2;
                modeMessage.mDataBody = modeRequest;
                TcpManager.getInstance().send(device.getIP(), device.getPort(), 5000, modeMessage, new ManualSwitchApToStaCallback(this));
                break;

            case FIND_DEVICE_IN_ROUTER://查询当前设备
                LogUtils.i(TAG, "start find device in router");
                BroadcastFilter routerFilter = new BroadcastFilter();
                routerFilter.addRules("SN", device.getSN());
                // Unlike the first search, this one matches on the SN already read from the
                // device, since the device's SSID on the router network is not its access point
                // name.
                BroadcastManager.getInstance().registerListenerByPeriod(10, routerSearchCallback, routerFilter);
                break;

            case CHANNEL_IS_CREATE://创建设备通道
                createChannel();
                break;

            case ACTIVATE_DEVICE://激活设备
                LogUtils.i(TAG, "activate device start");
                new BindDeviceTask2(this).execute();
                break;

            case INSERT_SQLITE://添加设备对象到数据库
                LogUtils.i(TAG, "insert device to sql");
                // The user id doubles as the family id here, and -1 is used when none is stored;
                // it is passed for both family arguments of insertDevice.
                Long familyId = (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_USER_ID, -1l);
                DataDevice dataDevice = device;
                LogUtils.i(TAG, "insert device : " + dataDevice.toString() + "  familyId" + familyId);
                DBManager.getInstance().getUserDeviceDB().insertDevice(familyId, dataDevice.getDeviceEntity(), familyId);
                if (callback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("configure_device_device", device);
                    callback.onComplete(bundle);
                }
                // Success ends the run: events and router search results are no longer delivered,
                // and clearInfo drops the device and credentials.
                EventBus.getDefault().unregister(this);
                BroadcastManager.getInstance().unregisterListener(routerSearchCallback);
                clearInfo();
                break;

            case REMOVE_DEVICE_CHANNEL:
                // The channel is not rebuilt here; the RemoveDeviceChannelSuccessEvent handler
                // calls createChannel once the removal is confirmed.
                EventBus.getDefault().post(new RemoveDeviceChannelEvent(device));
                break;

            default:
                break;
        }
    }

    /**
     * channelCreating opens the gate in the CreateDeviceChannelEvent handler, and the alarm 12
     * seconds later sends alarmAction to channelReceiver unless that handler cancels it first;
     * FLAG_CANCEL_CURRENT replaces any pending intent left by an earlier attempt.
     */
    private void createChannel() {
        LogUtils.i(TAG, "create transport channel");
        channelCreating = true;
        MakeLanDeviceOnlineEvent event = new MakeLanDeviceOnlineEvent(device);
        EventBus.getDefault().post(event);
        LogUtils.d(TAG, "start alarm time : " + alarmAction);
        AlarmManager alarmManager = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(alarmAction);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + 12 * 1000, pendingIntent);
    }

    /**
     * 清理信息方法
     */
    private void clearInfo() {
        deviceSsid = null;
        routerSsid = null;
        wifiPassword = null;
        wifiSecurityType = null;
        retryCount = 0;
        device = null;
        cancelled = false;
        channelCreating = false;
        LogUtils.d(TAG, "clean info");
    }

    public void onEventMainThread(CreateDeviceChannelEvent event) {
        // channelCreating is reset by clearInfo, so events after stop or completion are skipped
        // before device, then null, is read.
        if (channelCreating) {
            LogUtils.d(TAG, "receive CreateDeviceChannelEvent : " + event.toString());
            boolean success = event.isSuccess();
            DataDevice dataDevice = event.getDataDevice();
            // Events for other devices are ignored by comparing SNs without regard to case, and
            // the alarm keeps running for them.
            if (device.getSN().equalsIgnoreCase(dataDevice.getSN())) {
                LogUtils.d(TAG, "cancel alarm time : " + alarmAction);

                AlarmManager alarmManager = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(alarmAction);
                // The intent is built with the same action and request code as in createChannel so
                // the alarm manager treats it as the armed alarm.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                alarmManager.cancel(pendingIntent);
                try {
                    // Only a success drops the receiver; after a failure the retry path rebuilds
                    // the channel and arms the alarm again, so the receiver must stay registered.
                    if (success && channelReceiver != null) {
                        MSmartSDK.getInstance().getAppContext().unregisterReceiver(channelReceiver);
                    }
                } catch (IllegalArgumentException e) {
                    LogUtils.d(TAG, "unregisterReceiver success!");
                }
                if (success) {
                    // The event's device replaces the cached one, so activation works with the
                    // device object carried by the channel event.
                    device = dataDevice;
                    step = ConfigureDeviceByManualSwitchStep.ACTIVATE_DEVICE;
                    executeStep();
                } else {
                    // Setting this step before retryOrFail makes the retry remove the old channel
                    // first, and its success event then leads back to createChannel.
                    step = ConfigureDeviceByManualSwitchStep.REMOVE_DEVICE_CHANNEL;
                    retryOrFail(new MSmartError(4301));
                }
                channelCreating = false;
            }
        }
    }

    public void onEventMainThread(RemoveDeviceChannelSuccessEvent event) {
        LogUtils.d(TAG, "receive RemoveDeviceChannelSuccessEvent : " + event.toString());
        createChannel();
    }

    /**
     * 尝试重新执行方法，仅在指定步骤可以执行resume
     *
     * @return 错误信息，可以继续执行时为null
     */
    public MSmartError resume() {
        MSmartError error = null;
        if (step.equals(ConfigureDeviceByManualSwitchStep.FIND_DEVICE_IN_ROUTER)) {
            if (WifiConnectivityManager.getInstance().isWifiEnabled() && WifiConnectivityManager.getInstance().isWifiConnected() && Util.getSSIDFromWifiInfo(WifiConnectivityManager.getInstance().getConnectWifiInfo()).equals(routerSsid)) {
                setSstStatus(1);
                executeStep();
            } else {
                LogUtils.e(TAG, "should be connect to : " + routerSsid);
                error = new MSmartError(4099);
            }
        } else {
            LogUtils.e(TAG, "call resume illegal!");
            error = new MSmartError(4300);
        }
        return error;
    }

    /**
     * 开始配置设备
     *
     * @param routerSsid     路由器SSID
     * @param wifiPassword   路由器Password
     * @param wifiSecurityType 路由器WIFI加密方式
     * @param deviceSSID     家电ssid
     * @param callback       回调
     */
    public void start(String routerSsid, String wifiPassword,String wifiSecurityType, String deviceSSID, RequestCallback<Bundle> callback) {
        // Preconditions are checked in order: a callback, non-empty device and router SSIDs (else
        // 4019), and the phone connected to the device's own SSID (else 4097); both failures
        // return before any registration happens.
        Util.notNull(callback, "startConfigure");

        if (TextUtils.isEmpty(deviceSSID) || TextUtils.isEmpty(routerSsid)) {
            LogUtils.e(TAG, "start configure failed : deviceSSID or routerSSID is null!");
            callback.onError(new MSmartError(4019));
            return;
        }

        if (!(WifiConnectivityManager.getInstance().isWifiEnabled() && WifiConnectivityManager.getInstance().isWifiConnected() && Util.getSSIDFromWifiInfo(WifiConnectivityManager.getInstance().getConnectWifiInfo()).equals(deviceSSID))) {
            LogUtils.e(TAG, "should be connect to : " + deviceSSID);
            callback.onError(new MSmartError(4097));
            return;
        }

        // The isRegistered check avoids registering twice when start is called again on the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(alarmAction);
        MSmartSDK.getInstance().getAppContext().registerReceiver(channelReceiver, intentFilter);

        this.deviceSsid = deviceSSID;
        this.routerSsid = routerSsid;
        this.wifiSecurityType = wifiSecurityType;
        this.wifiPassword = wifiPassword;
        this.callback = callback;
        // Step and cancelled are reset so a fresh run starts at the broadcast search; retryCount
        // is not touched here and relies on clearInfo having reset it.
        step = ConfigureDeviceByManualSwitchStep.GET_BASE_INFORMATION;
        cancelled = false;
        executeStep();
    }

    public void stop() {
        LogUtils.w(TAG, "stop configure device");
        EventBus.getDefault().unregister(this);
        try {
            if (channelReceiver != null) {
                MSmartSDK.getInstance().getAppContext().unregisterReceiver(channelReceiver);
            }
        } catch (IllegalArgumentException e) {
            //This broadcast receiver is not registered
        }

        cancelled = true;

        TcpManager.getInstance().reset(null);
        BroadcastManager.getInstance().unregisterListener(deviceSearchCallback);
        BroadcastManager.getInstance().unregisterListener(routerSearchCallback);
        clearInfo();
        // Repeated because clearInfo sets cancelled back to false; without this, callbacks
        // arriving after stop could still retry or advance the flow.
        cancelled = true;
    }

}
