/*
 * Runs the phone-side soft-AP provisioning of one device as a step machine: the phone joins the
 * device's own access point, sends it an id and the router's Wi-Fi settings over TCP, rejoins the
 * router, finds the device on the LAN, opens a channel to it, binds it and stores it in the local
 * database. startConfigure stores the inputs, registers this manager on EventBus and for three
 * alarm broadcasts, and calls runStateMachine at ENABLE_WIFI. Each case starts one asynchronous
 * action and hands a callback object built with this manager. Steps move on through the static
 * accessors that set step and re-run the machine, and through the two EventBus handlers.
 * notifyProgress reports each finished step, and stopConfigure ends every run, whether it succeeds
 * or fails.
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
import com.branoro.msmartsdk.common.datas.DataBodyNetConfigureDeviceRequest;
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
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.secsmarts.exception.SstException;
import com.branoro.msmartsdk.common.net.secsmarts.sst.SstInitFactory;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.common.utils.WifiSecurityType;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Random;

import unnamed.ApplianceInfoTypeToken5;
import unnamed.ConfigureSoftApTimeoutReceiver;
import unnamed.ConnectMideaApCallback3;
import unnamed.DeviceInfoResponseHandler2;
import unnamed.EnableWifiCallback6;
import unnamed.FindDeviceInRouterCallback5;
import unnamed.GetA0InformationCallback;
import unnamed.ReconnectCallback4;
import unnamed.SoftApBaseInfoCallback;
import unnamed.SoftApBindDeviceTask;
import unnamed.SoftApConnectRouterCallback;
import unnamed.SoftApSwitchApCallback;
import unnamed.SoftApWriteWifiCallback;
import unnamed.WriteDeviceIdCallback7;
import unnamed.WriteWifiConfigureCallback4;

public class ConfigureSoftApDeviceManager implements IConfigureSoftApDeviceManager {
    private final String TAG = "ConfigureSoftApDeviceManager";

    /**
     * One receiver handles all three alarm actions, so each string must match across the
     * IntentFilter in startConfigure, startAlarm and cancelAlarm.
     */
    private final String createChannelAction = "time_action_create_channel_new";
    private final String queryRandomCodeAction = "time_action_query_randomcode";
    private final String queryRandomCodeCancelAction = "time_action_query_randomcode_cancel";
    /**
     * Random code polling begins 1000 ms after the router search starts, and a second alarm at
     * 40000 ms bounds that polling to about 40 seconds.
     */
    private final int queryRandomCodeDelayMs = 1000;
    private final int queryRandomCodeCancelDelayMs = 40000;
    /**
     * Inputs of the current run, set by startConfigure; the SSID, password and security fields are
     * nulled again by clearInfo.
     */
    private String deviceSsid;
    private String routerSsid;
    private String routerBssid;
    private String routerPassword;
    private String routerSecurity;
    /**
     * Filled in as the device answers during the run and replaced by the channel event's device
     * once the LAN channel is up; it is null between runs after clearInfo.
     */
    private DataDevice device = new DataDevice();
    private RequestCallback<Bundle> configureCallback;

    /**
     * Failures of the current step in a row; notifyProgress resets it, so each step gets its own
     * budget of three retries.
     */
    private int retryCount;
    /**
     * Set by stopConfigure so late failure callbacks do not restart the machine; clearInfo sets it
     * back to false.
     */
    private boolean cancelled;
    /**
     * True only while a LAN channel is being created, so CreateDeviceChannelEvents arriving at
     * other times are ignored.
     */
    private boolean channelCreating;
    /**
     * Set once the device row is written; notifyProgress then reports the run as finished and
     * stops it.
     */
    private boolean deviceInserted;

    private ConfigureSoftApDeviceStep step;
    /**
     * Every enum constant counts toward the total in progress reports, REMOVE_DEVICE_CHANNEL
     * included.
     */
    private int totalSteps = ConfigureSoftApDeviceStep.values().length;

    /**
     * Boxed timestamps unboxed by logStepDuration; startConfigure sets both before the first step
     * runs.
     */
    private Long startTime;// 配网开始时间
    private Long stepStartTime;// 每一步的开始时间

    /**
     * Volatile so a thread reading the code for the server query sees the latest value written by
     * initRandomCode or setRandomCode.
     */
    private volatile String randomCode = "";

    /**
     * Created once per manager and registered in startConfigure for the three alarm actions;
     * stopConfigure unregisters it.
     */
    BroadcastReceiver receiver = new ConfigureSoftApTimeoutReceiver(this);
    /**
     * Kept in fields so the same instances handed to BroadcastManager can be unregistered in
     * stopConfigure.
     */
    private RequestCallback<Bundle> baseInfoCallback = new SoftApBaseInfoCallback(this);
    private RequestCallback<Bundle> routerFindCallback = new FindDeviceInRouterCallback5(this);

    /**
     * These static accessors give outside classes holding a manager reference access to private
     * fields and methods; setStep followed by runStateMachine is how a step is advanced from
     * outside.
     */
    public static DataDevice setDevice(ConfigureSoftApDeviceManager manager, DataDevice device) {
        manager.device = device;
        return device;
    }

    public static RequestCallback<Bundle> getBaseInfoCallback(ConfigureSoftApDeviceManager manager) {
        return manager.baseInfoCallback;
    }

    public static ConfigureSoftApDeviceStep setStep(ConfigureSoftApDeviceManager manager, ConfigureSoftApDeviceStep step) {
        manager.step = step;
        return step;
    }

    public static String setRandomCode(ConfigureSoftApDeviceManager manager, String randomCode) {
        manager.randomCode = randomCode;
        return randomCode;
    }

    public static DataDevice getDevice(ConfigureSoftApDeviceManager manager) {
        return manager.device;
    }

    public static void runStateMachine(ConfigureSoftApDeviceManager manager) {
        manager.runStateMachine();
    }

    public static RequestCallback<Bundle> getRouterFindCallback(ConfigureSoftApDeviceManager manager) {
        return manager.routerFindCallback;
    }

    public static String getRandomCode(ConfigureSoftApDeviceManager manager) {
        return manager.randomCode;
    }

    /**
     * 执行配网流程
     */
    private void runStateMachine() {
        // Each case logs the time of the step before it, restarts the step timer, then starts one
        // asynchronous action. Two cases set step and fall through on purpose, so the next step
        // runs in the same call.
        switch (step) {

            //连接设备AP前，先打开wifi
            case ENABLE_WIFI:
                LogUtils.i(TAG, "enable wifi start");
                // The first step is also the one rerun by retryOrFail when turning Wi-Fi on fails.
                WifiConnectivityManager.getInstance().setWifiEnabled(true, new EnableWifiCallback6(this));
                break;

            //开始查找路由AP
            case FIND_ROUTER_AP:
                // After reporting progress for the router search, step becomes CONNECT_MIDEA_AP
                // and control falls through, so joining the device AP starts at once.
                logStepDuration(ConfigureSoftApDeviceStep.ENABLE_WIFI.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                notifyProgress();
                step = ConfigureSoftApDeviceStep.CONNECT_MIDEA_AP;
            case CONNECT_MIDEA_AP:
                logStepDuration(ConfigureSoftApDeviceStep.FIND_ROUTER_AP.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();

                if (deviceSsid != null) {
                    LogUtils.i(TAG, "connect midea ap start :" + deviceSsid);
                }
                // Joins the device's access point with the fixed password literal and an empty
                // security string; ConnectMideaApCallback3 receives the result.
                WifiConnectivityManager.getInstance().connect(deviceSsid, "12345678", "", true, new ConnectMideaApCallback3(this));
                break;

            case GET_BASE_INFORMATION:
                logStepDuration(ConfigureSoftApDeviceStep.CONNECT_MIDEA_AP.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                LogUtils.i(TAG, "start get base information");
                // Filtering on the device SSID means only the device whose AP the phone just
                // joined answers the immediate discovery, and its reply goes to baseInfoCallback.
                BroadcastFilter filter = new BroadcastFilter();
                filter.addRules("SSID", deviceSsid);
                BroadcastManager.getInstance().findDeviceImmediately(baseInfoCallback, filter);
                break;
            case WRITE_DEVICE_ID://写入设备id
                logStepDuration(ConfigureSoftApDeviceStep.GET_BASE_INFORMATION.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                // SST status 0 is set for the device SN while the phone is still on the device AP;
                // a failure is only logged, so the flow goes on.
                setSstStatus(0);

                LogUtils.i(TAG, "start write deviceID:" + device.toString());
                // The device needs an id when its current hex id equals the one Util.getDeviceId
                // yields for null SSID and SN. It is then sent an id built from its own SSID and
                // SN, in a 0x43 message addressed to that null-based id, with a 5000 ms timeout.
                if (device.getHexDeviceId().equals(Util.getDeviceId(null, null))) {
                    DataBodyNetAssignDevIDRequest assignRequest = new DataBodyNetAssignDevIDRequest();
                    assignRequest.mDeviceID = Util.getDeviceId(device.getSSID(), device.getSN());
                    assignRequest.mDeviceSN = device.getSN();
                    DataMessageAppliances assignMessage = new DataMessageAppliances(device.getType(), Util.getDeviceId(null, null), (byte) 0x00, (short) 0x0000, (short) 0x43);
                    assignMessage.mDataBody = assignRequest;
                    TcpManager.getInstance().send(device.getIP(), device.getPort(), 5000, assignMessage, new WriteDeviceIdCallback7(this));
                    // This break is only on the write path; in the else branch step becomes
                    // GET_AO_INFORMATION and control falls through into that case.
                    break;
                } else {
                    LogUtils.d(TAG, "no need to write deviceId : " + device.getHexDeviceId());
                    notifyProgress();
                    step = ConfigureSoftApDeviceStep.GET_AO_INFORMATION;
                }
            case GET_AO_INFORMATION: {//获取A0设备信息
                logStepDuration(ConfigureSoftApDeviceStep.WRITE_DEVICE_ID.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                LogUtils.i(TAG, "start get a0 information");
                // Asks the device for its information with a 0x20 message built from its type, id,
                // protocol version and subtype, waiting 5000 ms.
                DataMessageAppliances infoMessage = new DataMessageAppliances(device.getType(),
                        device.getHexDeviceId(),
                        device.getProtocolVersion(),
                        device.getSubType(),
                        (short) 0x20);
                infoMessage.mDataBody = new DataBodyDevGetInformationRequest();
                TcpManager.getInstance().send(device.getIP(),
                        device.getPort(),
                        5000,
                        infoMessage,
                        new GetA0InformationCallback(this));
                break;
            }
            //写入wifi配置
            case WRITE_WIFI_CONFIGURE:
                logStepDuration(ConfigureSoftApDeviceStep.GET_AO_INFORMATION.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                // Configure types 0 and 1, and any unknown type after a warning, take
                // writeFgWifiConfigure; only type 2 takes the 0x70 path below.
                switch (device.getConfigureType()) {
                    case 0:
                    case 1:
                        //写入wifi信息
                        writeFgWifiConfigure();
                        break;
                    case 2: {
                        LogUtils.i(TAG, "start write SG wifi configure");
                        DataMessageAppliances configureMessage = new DataMessageAppliances(device.getType(),
                                device.getHexDeviceId(),
                                device.getProtocolVersion(),
                                device.getSubType(),
                                (short) 0x70);
                        // A fresh 16-byte random code goes to the device with the router data, and
                        // initRandomCode keeps the same characters in randomCode for the later
                        // server query.
                        byte[] randomNum = initRandomCode();
                        configureMessage.mDataBody = new DataBodyNetConfigureDeviceRequest(
                                Util.getDeviceId(device.getSSID(), device.getSN()),
                                routerSsid,
                                routerPassword,
                                routerBssid,
                                randomNum);
                        // This write uses a 2000 ms timeout, shorter than the 5000 ms used by the
                        // other device messages.
                        TcpManager.getInstance().send(device.getIP(),
                                device.getPort(),
                                2000,
                                configureMessage,
                                new SoftApWriteWifiCallback(this));
                        break;
                    }
                    default:
                        LogUtils.w(TAG, "configure type invalid!");
                        //写入wifi信息
                        writeFgWifiConfigure();
                        break;
                }

                break;
            //SoftAP转STA
            case SWIFT_AP_TO_STA: {
                logStepDuration(ConfigureSoftApDeviceStep.WRITE_WIFI_CONFIGURE.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                LogUtils.i(TAG, "start swift ap to sta");

                DataMessageAppliances switchMessage = new DataMessageAppliances(device.getType(),
                        device.getHexDeviceId(),
                        device.getProtocolVersion(),
                        device.getSubType(),
                        (short) 0x81);
                DataBodyNetSwitchWifiModeRequest switchRequest = new DataBodyNetSwitchWifiModeRequest();
                // Mode 2 is sent in a 0x81 message; SoftApSwitchApCallback handles the reply.
                switchRequest.mode = 2;
                switchMessage.mDataBody = switchRequest;
                TcpManager.getInstance().send(device.getIP(), device.getPort(),
                        5000,
                        switchMessage,
                        new SoftApSwitchApCallback(this));
                break;
            }
            //等手机连上路由AP
            case CONNECT_ROUTER_AP:

                // Type 2 books the elapsed time under WRITE_WIFI_CONFIGURE, while types 0, 1 and
                // unknown book it under SWIFT_AP_TO_STA.
                switch (device.getConfigureType()) {
                    case 0:
                    case 1:
                        logStepDuration(ConfigureSoftApDeviceStep.SWIFT_AP_TO_STA.name(), stepStartTime);
                        break;
                    case 2:
                        logStepDuration(ConfigureSoftApDeviceStep.WRITE_WIFI_CONFIGURE.name(), stepStartTime);
                        break;
                    default:
                        LogUtils.w(TAG, "configure type invalid!");
                        logStepDuration(ConfigureSoftApDeviceStep.SWIFT_AP_TO_STA.name(), stepStartTime);
                        break;

                }
                stepStartTime = System.currentTimeMillis();
                // SST status 1 is set for the SN before the phone leaves the device AP for the
                // router.
                setSstStatus(1);
                LogUtils.i(TAG, "start connect router ap");
                // Joins the router with the stored SSID, password and security string;
                // SoftApConnectRouterCallback handles the outcome.
                WifiConnectivityManager.getInstance().connect(routerSsid, routerPassword, routerSecurity, true, new SoftApConnectRouterCallback(this));
                break;
            //在路由AP中查找设备
            case FIND_DEVICE_IN_ROUTER:
                logStepDuration(ConfigureSoftApDeviceStep.CONNECT_ROUTER_AP.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                LogUtils.i(TAG, "start find device in router");
                BroadcastFilter routerFilter = new BroadcastFilter();
                routerFilter.addRules("SSID", deviceSsid);
                // The SN rule is added only when the device reported a non-empty SN; otherwise
                // discovery matches on SSID alone.
                if (device != null && !TextUtils.isEmpty(device.getSN())) {
                    routerFilter.addRules("SN", device.getSN());
                }
                // Discovery runs with a period value of 10, and results go to routerFindCallback.
                // The two alarms then start random code polling after 1000 ms and its cutoff at
                // 40000 ms.
                BroadcastManager.getInstance().registerListenerByPeriod(10, routerFindCallback, routerFilter);

                // 定时查询RandomCode
                startAlarm(queryRandomCodeAction, queryRandomCodeDelayMs);
                // 超时后停止查询RandomCode
                startAlarm(queryRandomCodeCancelAction, queryRandomCodeCancelDelayMs);
                break;

            //设备已在路由AP中找到，尝试创建传输通道
            case CHANNEL_IS_CREATE:
                logStepDuration(ConfigureSoftApDeviceStep.FIND_DEVICE_IN_ROUTER.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                // Waits for a CreateDeviceChannelEvent instead of a callback; the 12000 ms alarm
                // set in createTransportChannel bounds the wait.
                createTransportChannel();
                break;

            // 激活设备
            case ACTIVATE_DEVICE:
                logStepDuration(ConfigureSoftApDeviceStep.CHANNEL_IS_CREATE.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                LogUtils.i(TAG, "activate device start");
                // Binding runs as a separate task that holds this manager.
                new SoftApBindDeviceTask(this).execute();
                break;

            //将设备写入数据库
            case INSERT_SQLITE:
                logStepDuration(ConfigureSoftApDeviceStep.ACTIVATE_DEVICE.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                LogUtils.i(TAG, "insert device to sql");
                // The user id is read from shared preferences, defaulting to -1 when none is
                // stored, and is passed to insertDevice as both id arguments.
                Long familyId = (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(),
                        Const.SP_KEY_USER_ID,
                        -1L);
                LogUtils.i(TAG, "insert device : " + device.toString() + "  familyId" + familyId);
                DBManager.getInstance().getUserDeviceDB().insertDevice(familyId, device.getDeviceEntity(), familyId);
                deviceInserted = true;

                long currentTime = System.currentTimeMillis();
                // Total time is measured from startTime, set once in startConfigure, not from the
                // last step.
                LogUtils.w(TAG, "总耗时: " + String.valueOf(currentTime - startTime));
                // deviceInserted is already true here, so this report carries finished = true and
                // notifyProgress then calls stopConfigure.
                notifyProgress();
                break;
            case REMOVE_DEVICE_CHANNEL:
                // Asks for the device's channel to be removed; RemoveDeviceChannelSuccessEvent
                // then restarts channel creation.
                EventBus.getDefault().post(new RemoveDeviceChannelEvent(device));
                break;
        }
    }

    /**
     * 设置sst tcp状态
     *
     * @param status
     */
    private void setSstStatus(int status) {
        try {
            LogUtils.d(TAG, "start setSSTStatus: " + status);
            // Status is keyed by device SN; an SstException is logged and not rethrown.
            SstInitFactory.INSTANCE.setDeviceStatusBySn(device.getSN(), status);
        } catch (SstException e) {
            LogUtils.e(TAG, "set sst tcp status failed : " + e.getMessage());
        }
    }

    public static void retryOrFail(ConfigureSoftApDeviceManager manager, MSmartError error) {
        manager.retryOrFail(error);
    }

    /**
     * 可重试的方法(注：非重试不调用)
     */
    private void retryOrFail(MSmartError error) {
        // Late callbacks after stopConfigure, or after clearInfo nulled device, are dropped here.
        if (cancelled || device == null) {
            LogUtils.w(TAG, "task is cancelled,no need to retry");
            return;
        }
        // With retryCount at 0, 1 or 2 the current step reruns and the count rises. The fourth
        // failure in a row, with the count already at 3, ends the run.
        if (retryCount >= 3) {
            onConfigureFailed(error);
        } else {
            retryCount++;
            LogUtils.i(TAG, "retry :" + step + "  times:" + retryCount);
            runStateMachine();
        }
    }

    public static void onConfigureFailed(ConfigureSoftApDeviceManager manager, MSmartError error) {
        manager.onConfigureFailed(error);
    }

    private void onConfigureFailed(MSmartError error) {
        LogUtils.e(TAG, "configure device failed : " + error.toString());
        // The error reaches the caller before teardown, so stopConfigure's reconnect to the router
        // follows the report.
        configureCallback.onError(error);
        stopConfigure();
    }

    public static void startAlarm(String action) {
        startAlarm(action, 1000);
    }

    /**
     * The alarm fires as a broadcast with the given action after start ms of wall-clock time,
     * waking the device if needed.
     */
    private static void startAlarm(String action, int start) {
        LogUtils.d("ConfigureSoftApDeviceManager", "start alarm time : " + action);
        AlarmManager am = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent tmpIntent = new Intent(action);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any pending alarm with the same action.
        // Alarms with different actions are separate because their intents differ.
        PendingIntent tmpPd = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, tmpIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        am.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + start, tmpPd);
    }

    /**
     * log耗时
     *
     * @param tag
     * @param stepStartTime
     */
    private static void logStepDuration(String tag, Long stepStartTime) {
        // Elapsed milliseconds since stepStartTime, logged under the step name passed as tag.
        long currentTime = System.currentTimeMillis();
        LogUtils.w("ConfigureSoftApDeviceManager", tag + "完成： \n耗时：" + String.valueOf(currentTime - stepStartTime));
    }

    // 写A1配置wifi信息
    private void writeFgWifiConfigure() {
        LogUtils.i(TAG, "start write FG wifi configure");
        DataMessageAppliances wifiMessage = new DataMessageAppliances(device.getType(),
                device.getHexDeviceId(),
                device.getProtocolVersion(),
                device.getSubType(),
                (short) 0x68);
        DataBodyNetConfigWifiRequest wifiRequest = new DataBodyNetConfigWifiRequest();
        // The encrypt mode byte is the ordinal of the WifiSecurityType parsed from routerSecurity,
        // so the enum's order defines the values sent.
        wifiRequest.encryptMode = (byte) WifiSecurityType.getScanResultSecurity(routerSecurity).ordinal();
        // Lengths are byte counts of getBytes() in the default charset, stored in one byte. A
        // 4-byte SSID gives 4, and counts above 127 wrap to negative byte values.
        wifiRequest.ssidLenght = (byte) routerSsid.getBytes().length;
        wifiRequest.ssidContent = routerSsid;
        wifiRequest.passwordLenght = (byte) routerPassword.getBytes().length;
        wifiRequest.passwordContent = routerPassword;
        wifiMessage.mDataBody = wifiRequest;
        // Sent as a 0x68 message with a 5000 ms timeout; WriteWifiConfigureCallback4 handles the
        // answer.
        TcpManager.getInstance().send(device.getIP(),
                device.getPort(),
                5000,
                wifiMessage,
                new WriteWifiConfigureCallback4(this));
    }

    public static void notifyProgress(ConfigureSoftApDeviceManager instance) {
        instance.notifyProgress();
    }

    /**
     * 通知当前进度，设备已插入数据库时停止该任务
     */
    private void notifyProgress() {
        // Any reported progress counts as success of the step, so the retry budget starts fresh.
        retryCount = 0;
        if (configureCallback != null) {
            Bundle data = new Bundle();
            data.putInt("configure_device_total_step", totalSteps);
            // The current step is one-based: ENABLE_WIFI, ordinal 0, is reported as step 1 of
            // totalSteps.
            data.putInt("configure_device_current_step", step.ordinal() + 1);
            data.putString("configure_device_description", step.toString());
            data.putBoolean("configure_device_is_finished", deviceInserted);

            // The device object is attached only for steps after GET_BASE_INFORMATION, once the
            // device has answered discovery.
            if (step.ordinal() > ConfigureSoftApDeviceStep.GET_BASE_INFORMATION.ordinal()) {
                data.putSerializable("configure_device_device", device);
            }
            configureCallback.onComplete(data);
        }
        // Runs even with no callback set, so a finished run is always torn down.
        if (deviceInserted) {
            stopConfigure();
        }
    }

    private void createTransportChannel() {
        LogUtils.i(TAG, "create transport channel");
        // Set before the event is posted so the CreateDeviceChannelEvent handler accepts the
        // answer.
        channelCreating = true;
        EventBus.getDefault().post(new MakeLanDeviceOnlineEvent(device));
        // If no matching channel event arrives within 12000 ms, the createChannelAction broadcast
        // reaches the shared receiver.
        startAlarm(createChannelAction, 12000);
    }

    public void onEventMainThread(CreateDeviceChannelEvent e) {
        // Events for other devices, matched by SN ignoring case, are ignored and leave the flag
        // and the timeout alarm in place.
        if (channelCreating) {
            LogUtils.d("ConfigureSoftApDeviceManager", "receive CreateDeviceChannelEvent : " + e.toString());
            boolean isCreated = e.isSuccess();
            DataDevice infactDevice = e.getDataDevice();
            if (device.getSN().equalsIgnoreCase(infactDevice.getSN())) {
                cancelAlarm(createChannelAction);
                if (isCreated) {
                    // Progress for CHANNEL_IS_CREATE is reported with the current object before
                    // the event's device replaces the field.
                    notifyProgress();
                    device.setLanOnlineStatus(true);
                    device = infactDevice;//记录这台设备是局域网在线设备
                    step = ConfigureSoftApDeviceStep.ACTIVATE_DEVICE;
                    runStateMachine();
                } else {
                    // On failure the retry step becomes REMOVE_DEVICE_CHANNEL, so a retry posts a
                    // removal, and its success event starts channel creation again.
                    step = ConfigureSoftApDeviceStep.REMOVE_DEVICE_CHANNEL;
                    retryOrFail(new MSmartError(4078));
                }
                // Cleared once the matching event is handled, so repeats of it are ignored until
                // createTransportChannel sets the flag again.
                channelCreating = false;
            }
        }
    }

    public void onEventMainThread(RemoveDeviceChannelSuccessEvent e) {
        LogUtils.d("ConfigureSoftApDeviceManager", "receive RemoveDeviceChannelSuccessEvent : " + e.toString());
        // Does not check channelCreating; any removal success starts a new channel attempt with
        // its own 12000 ms timeout.
        createTransportChannel();
    }


    public static void cancelAlarm(ConfigureSoftApDeviceManager manager, String action) {
        manager.cancelAlarm(action);
    }

    private void cancelAlarm(String action) {
        LogUtils.d("ConfigureSoftApDeviceManager", "cancel alarm time : " + action);
        AlarmManager am = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(action);
        // Builds a PendingIntent equal to the one from startAlarm (same action, request code 0),
        // so AlarmManager.cancel finds that alarm.
        PendingIntent sender = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        am.cancel(sender);
        // The single receiver shared by all three actions stays registered until stopConfigure.
    }

    public static void clearInfo(ConfigureSoftApDeviceManager manager) {
        manager.clearInfo();
    }

    private void clearInfo() {
        // Resets the run so a later startConfigure begins clean; a null device also makes
        // retryOrFail ignore late failures.
        deviceSsid = null;
        routerSsid = null;
        routerPassword = null;
        routerSecurity = null;
        retryCount = 0;
        device = null;
        deviceInserted = false;
        cancelled = false;
        channelCreating = false;
        LogUtils.d("ConfigureSoftApDeviceManager", "clean info");
    }


    // 用RandomCode向服务器查询设备AP是否存在
    public void getResponseFromServer() {
        // Does nothing until a random code exists; it is empty at first and set by initRandomCode
        // on the type 2 path or through setRandomCode.
        if (!TextUtils.isEmpty(randomCode)) {
            LogUtils.d(TAG, "getResponseFromServer" + randomCode);
            DeviceRequest deviceRequest = new DeviceRequest();
            // Posts the device SN and random code to the AP-exists endpoint;
            // DeviceInfoResponseHandler2 parses the reply as the type built by
            // ApplianceInfoTypeToken5.
            AsyncClient.post(Urls.command_appliance_ap_exists,
                    deviceRequest.getDeviceApExists(device.getSN(), randomCode),
                    new DeviceInfoResponseHandler2(this, new ApplianceInfoTypeToken5(this).getType()));
        }
    }

    public byte[] initRandomCode() {

        //生成随机数
        byte[] randomNum = new byte[16];
        // SecureRandom picks each of the 16 characters uniformly from the fixed alphabet literal.
        Random rand = new SecureRandom();
        //生成mRandomCode,与服务器每次返回进行比较
        randomCode = "";
        // Each pick is stored twice, as a byte in the array sent to the device and as a character
        // appended to randomCode, so both hold the same 16 characters.
        for (int i = 0; i < randomNum.length; i++) {

            int num = rand.nextInt("012456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".length());
            randomNum[i] = (byte) "012456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(num);
            randomCode += "012456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(num);
            LogUtils.i(TAG, "writeSGWifiConfigure get :" + num + " " + randomNum[i] + " " +
                    "012456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(num));
        }
        LogUtils.i(TAG, "writeSGWifiConfigure get mRandomCode:" + randomCode);
        return randomNum;
    }

    /// IConfigureSoftApDeviceManager

    /**
     * 开始配网
     *
     * @param deviceSSID  设备的SSID
     * @param routerSSID  路由AP的ID
     * @param routerBssd  路由AP的Bssd
     * @param routerPwd   路由AP的密码
     * @param security    路由AP的加密方法
     * @param configureCB 配网结果回调
     */
    @Override
    public void startConfigure(String deviceSSID, String routerSSID, String routerBssd, String routerPwd, String security, RequestCallback<Bundle> configureCB) {
        // A missing callback is rejected first, since every later error is reported through it.
        Util.notNull(configureCB, "startConfigure");
        // Only the two SSIDs are required; an empty one is reported as error 4019 and nothing is
        // registered.
        if (TextUtils.isEmpty(deviceSSID) || TextUtils.isEmpty(routerSSID)) {
            LogUtils.e(TAG, "start configure failed : deviceSSID or routerSSID is null!");
            configureCB.onError(new MSmartError(4019));
            return;
        }
        // Skips registration when already registered, which EventBus would reject on a second
        // call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // One filter holds all three alarm actions for the single receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(createChannelAction);
        filter.addAction(queryRandomCodeAction);
        filter.addAction(queryRandomCodeCancelAction);
        MSmartSDK.getInstance().getAppContext().registerReceiver(receiver, filter);
        this.deviceSsid = deviceSSID;
        this.routerSsid = routerSSID;
        this.routerBssid = routerBssd;
        this.routerSecurity = security;
        this.routerPassword = routerPwd;
        this.configureCallback = configureCB;
        // clearInfo() of an earlier run leaves device null, and retryOrFail ignores failures while
        // it is null, so every run starts with an empty device.
        this.device = new DataDevice();
        // Both timers start together, so the first step's duration and the total time share a
        // base.
        stepStartTime = System.currentTimeMillis();
        startTime = stepStartTime;
        step = ConfigureSoftApDeviceStep.ENABLE_WIFI;//第一步
        runStateMachine();
    }

    /**
     * 停止配网
     */
    @Override
    public void stopConfigure() {
        // Unregisters the EventBus handlers first, so channel events arriving during teardown are
        // not handled.
        EventBus.getDefault().unregister(this);
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught, so stopConfigure can run more than once.
            if (receiver != null) {
                MSmartSDK.getInstance().getAppContext().unregisterReceiver(receiver);
            }
        } catch (IllegalArgumentException e) {//接收器未注册
        }
        // Marks the run cancelled before the managers are reset, so callbacks failing from the
        // reset do not trigger retries.
        cancelled = true;
        TcpManager.getInstance().reset(null);
        BroadcastManager.getInstance().unregisterListener(baseInfoCallback);
        BroadcastManager.getInstance().unregisterListener(routerFindCallback);
        WifiConnectivityManager.getInstance().reset(null);
        // With a known router the phone is sent back to it without forcing, and ReconnectCallback4
        // takes over. Without one, the state is cleared at once.
        if (routerSsid != null) {
            LogUtils.d(TAG, "start reconnect : " + routerSsid);
            WifiConnectivityManager.getInstance().connect(routerSsid, routerPassword, routerSecurity, false, new ReconnectCallback4(this));
        } else {
            LogUtils.d(TAG, "reset success");
            clearInfo();
        }
    }
}
