/*
 * Drives a phone through configuring a device over its own soft access point as a step-by-step
 * state machine. The fields hold the step, the credentials and the device being configured.
 * runStep performs one step, usually by starting an asynchronous Wi-Fi, UDP-broadcast or TCP
 * operation whose callback object is handed this manager, while EventBus events and AlarmManager
 * broadcasts resume other steps. Progress goes to the caller's RequestCallback as Bundles. A
 * failing step is retried through retryOrFail, and every run ends in stopConfigure, which tears
 * down listeners and reconnects the phone to the router.
 */
package com.branoro.msmartsdk.middleware.device.family.configure;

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
import com.branoro.msmartsdk.common.datas.DataFamily;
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

import unnamed.GetBaseInformationCallback;
import unnamed.WriteWifiConfigureSoftApCallback;
import unnamed.SwiftApToStaSoftApCallback;
import unnamed.ConnectRouterApCallback2;
import unnamed.ActivateDeviceBySnTask2;
import unnamed.TimeoutActionReceiver;
import unnamed.ReconnectCallback2;
import unnamed.FindDeviceInRouterCallback3;
import unnamed.ApplianceInfoManagerTypeToken;
import unnamed.DeviceInfoResponseHandler;
import unnamed.EnableWifiCallback2;
import unnamed.ConnectMideaApCallback2;
import unnamed.WriteDeviceIdCallback3;
import unnamed.GetAoInformationCallback2;
import unnamed.WriteWifiConfigureCallback2;

/**
 * Only one run should be active per instance: the step, the retry counter and the flags are plain
 * fields that startConfigure overwrites and resetState clears.
 */
public class ConfigureSoftApDeviceManager implements IConfigureSoftApDeviceManager {

    /**
     * Set by stopConfigure so that retryOrFail stops rerunning steps once the run is over;
     * resetState sets it back to false.
     */
    private boolean cancelled;
    private DataDevice device;
    /**
     * Timestamp of startConfigure, used only to log the total time when the device is inserted
     * into the database.
     */
    private Long startTime;
    /**
     * Start of the current step; each runStep case logs the time since this value under the
     * previous step's name and then restamps it.
     */
    private Long stepStartTime;
    /**
     * Number of reruns of the current step; reportProgress zeroes it, so each step gets its own
     * budget of three retries.
     */
    private int retryCount;
    private String deviceSsid;
    private String routerSsid;
    private String routerBssid;
    private String routerPassword;
    private String routerSecurity;

    /**
     * Current step; runStep switches on it, and its ordinal gives the step number reported to the
     * caller.
     */
    private ConfigureSoftApDeviceStep step;
    private RequestCallback<Bundle> callback;

    /**
     * Both broadcast callbacks are built once in the constructor and reused, so stopConfigure can
     * unregister the exact instances that were registered.
     */
    private RequestCallback<Bundle> baseInfoCallback;
    private RequestCallback<Bundle> routerFindCallback;

    /**
     * True only while a transport channel is being created; CreateDeviceChannelEvent is ignored
     * when it is false.
     */
    private boolean channelCreating;
    /**
     * Set after the database insert; reportProgress reports it as "finished" and stops the run
     * when it is true.
     */
    private boolean deviceInserted;
    /**
     * The three action strings tell the alarms apart; startConfigure registers actionReceiver for
     * all three.
     */
    private final String createChannelAction = "time_action_create_channel_new";
    private final String queryRandomCodeAction = "time_action_query_randomcode";
    private final String queryRandomCodeCancelAction = "time_action_query_randomcode_cancel";
    /**
     * Delays in milliseconds: the first random-code query alarm fires after 1 s, the cancel alarm
     * after 40 s.
     */
    private final int queryRandomCodeDelay=1000;
    private final int queryRandomCodeCancelDelay =40000;
    /**
     * Total step count reported to the caller, equal to the number of enum constants even though
     * some constants are skipped or are only entered on failure.
     */
    private int stepCount;
    /**
     * Volatile because it is written on the configuring path and read by getResponseFromServer,
     * which may run on another thread; an empty value means no code has been generated.
     */
    private volatile String randomCode = "";

    /**
     * Receives the alarm broadcasts; it is registered in startConfigure and unregistered in
     * stopConfigure.
     */
    BroadcastReceiver actionReceiver;

    public ConfigureSoftApDeviceManager() {
        super();
        this.device = new DataDevice();
        // values().length is fixed for the enum, so this is computed once per instance.
        this.stepCount = ConfigureSoftApDeviceStep.values().length;

        this.actionReceiver = new TimeoutActionReceiver(this);
        // The callbacks get a reference to this manager so they can reach its state through the
        // static accessors below.
        this.baseInfoCallback = new GetBaseInformationCallback(this);
        this.routerFindCallback = new FindDeviceInRouterCallback3(this);
    }

    /**
     * Static accessors give code outside this class, which holds only a manager reference, access
     * to private state and private methods; each one just forwards to the field or method it
     * names.
     */
    public static DataDevice setDevice(ConfigureSoftApDeviceManager manager, DataDevice device) {
        manager.device = device;
        return device;
    }

    public static RequestCallback getBaseInfoCallback(ConfigureSoftApDeviceManager manager) {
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

    /**
     * Reruns the current step or ends the run, depending on the retry budget.
     */
    public static void retryStep(ConfigureSoftApDeviceManager manager, MSmartError error) {
        manager.retryOrFail(error);
    }

    public static void notifyProgress(ConfigureSoftApDeviceManager manager) {
        manager.reportProgress();
    }

    public static void abortConfigure(ConfigureSoftApDeviceManager manager, MSmartError error) {
        manager.failConfigure(error);
    }

    public static void stopAlarm(ConfigureSoftApDeviceManager manager, String action) {
        manager.cancelAlarm(action);
    }

    public static DataDevice getDevice(ConfigureSoftApDeviceManager manager) {
        return manager.device;
    }

    public static void runCurrentStep(ConfigureSoftApDeviceManager manager) {
        manager.runStep();
    }

    public static RequestCallback getRouterFindCallback(ConfigureSoftApDeviceManager manager) {
        return manager.routerFindCallback;
    }

    public static String getRandomCode(ConfigureSoftApDeviceManager manager) {
        return manager.randomCode;
    }

    public static void clearState(ConfigureSoftApDeviceManager manager) {
        manager.resetState();
    }

    /**
     * Runs the work of the current step. Steps finished synchronously set the next step and
     * recurse; the others start an asynchronous operation and return, leaving the next transition
     * to the callback or event that follows.
     */
    private void runStep() {
        switch (step) {
            case ENABLE_WIFI:
                LogUtils.i("ConfigureSoftApDeviceManager", "start connect enable wifi");
                WifiConnectivityManager.getInstance().setWifiEnabled(true, new EnableWifiCallback2(this));
                break;
            case FIND_ROUTER_AP:
                // Each case first logs how long the step before it took, then restamps
                // stepStartTime for itself.
                logStepDuration(ConfigureSoftApDeviceStep.ENABLE_WIFI.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                reportProgress();
                // FIND_ROUTER_AP does no work of its own: it reports progress and moves straight
                // on to joining the device's access point.
                step = ConfigureSoftApDeviceStep.CONNECT_MIDEA_AP;
                runStep();
                break;
            case CONNECT_MIDEA_AP:
                logStepDuration(ConfigureSoftApDeviceStep.FIND_ROUTER_AP.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                if (deviceSsid != null) {
                    LogUtils.i("ConfigureSoftApDeviceManager", "start connect midea ap:" + deviceSsid);
                }
                // Joins the device's soft access point with a fixed password and an empty security
                // string; deviceSsid was checked as non-empty in startConfigure.
                WifiConnectivityManager.getInstance().connect(deviceSsid, "12345678", "", true,new ConnectMideaApCallback2(this));
                break;
            case GET_BASE_INFORMATION:
                logStepDuration(ConfigureSoftApDeviceStep.CONNECT_MIDEA_AP.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                //获取设备基本信息
                LogUtils.i("ConfigureSoftApDeviceManager", "start get base information");
                // Looks for the device by the SSID it was started with, on the network the phone
                // has just joined.
                BroadcastFilter filter = new BroadcastFilter();
                filter.addRules("SSID",deviceSsid);
                BroadcastManager.getInstance().findDeviceImmediately(baseInfoCallback,filter);
                break;
            case WRITE_DEVICE_ID:
                logStepDuration(ConfigureSoftApDeviceStep.GET_BASE_INFORMATION.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                // The SST status of the device's serial number is set to 0 here while on the
                // device network and to 1 before joining the router; a failure to set it is only
                // logged.
                setSstStatus(0);
                LogUtils.i("ConfigureSoftApDeviceManager", "start write deviceID:" + device.toString());
                // Compares the device's hex ID with Util.getDeviceId(null, null); when they
                // differ, the device already has an ID, so the write is skipped and the run goes
                // on to GET_AO_INFORMATION in this same call.
                if (!device.getHexDeviceId().equals(Util.getDeviceId(null, null))) {
                    LogUtils.d("ConfigureSoftApDeviceManager", "no need to write deviceId : " + device.getHexDeviceId());
                    reportProgress();
                    step = ConfigureSoftApDeviceStep.GET_AO_INFORMATION;
                    runStep();
                } else {
                    TcpManager instance = TcpManager.getInstance();
                    String IP = device.getIP();
                    int port = device.getPort();
                    byte type = device.getType();
                    String SSID = device.getSSID();
                    String SN = device.getSN();
                    DataBodyNetAssignDevIDRequest body = new DataBodyNetAssignDevIDRequest();
                    // The new device ID is derived from the device's SSID and serial number, the
                    // same inputs later used for the configure request of type 2 devices.
                    body.mDeviceID = Util.getDeviceId(SSID, SN);
                    body.mDeviceSN = SN;
                    // The request is addressed to Util.getDeviceId(null, null), the ID the device
                    // still has, not to the ID being assigned.
                    DataMessageAppliances header = new DataMessageAppliances(type, Util.getDeviceId(null, null), (byte) 0, (short) 0, (short) 67);
                    header.mDataBody = body;
                    instance.send(IP, port, 5000, header, new WriteDeviceIdCallback3(this));
                }
                break;
            case GET_AO_INFORMATION:
                logStepDuration(ConfigureSoftApDeviceStep.WRITE_DEVICE_ID.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                //获取AO 信息
                LogUtils.i("ConfigureSoftApDeviceManager", "start get a0 information");
                TcpManager instance = TcpManager.getInstance();
                String IP = device.getIP();
                int port = device.getPort();
                DataMessageAppliances header = new DataMessageAppliances(device.getType(), device.getHexDeviceId(),
                        device.getProtocolVersion(), device.getSubType(), (short) 0x0020);
                DataBodyDevGetInformationRequest body = new DataBodyDevGetInformationRequest();
                header.mDataBody = body;
                instance.send(IP, port, 5000, header, new GetAoInformationCallback2(this));
                break;
            case WRITE_WIFI_CONFIGURE:
                logStepDuration(ConfigureSoftApDeviceStep.GET_AO_INFORMATION.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                // The configure type read from the device picks the request format: 0 and 1, as
                // well as any unknown value, use writeFgWifiConfigure, and only 2 uses the request
                // that carries a random code.
                switch (device.getConfigureType()) {
                    case 0:
                    case 1:
                        writeFgWifiConfigure();
                        break;
                    case 2:
                        //写入WIFI 配置信息
                        LogUtils.i("ConfigureSoftApDeviceManager", "start write SG wifi configure");
                        TcpManager tcpManager = TcpManager.getInstance();
                        String ip2 = device.getIP();
                        int port2 = device.getPort();
                        DataMessageAppliances appliances2 = new DataMessageAppliances(device.getType(),
                                device.getHexDeviceId(), device.getProtocolVersion(), device.getSubType(), (short) 112);
                        // Generates a fresh 16-byte random code and stores its string form in
                        // randomCode before the request is built, so getResponseFromServer can
                        // later send the same code.
                        byte[] randomCodeBytes = initRandomCode();
                        DataBodyNetConfigureDeviceRequest dataBodyNetConfigureDeviceRequest = new
                                DataBodyNetConfigureDeviceRequest(Util.getDeviceId(device.getSSID(), device.getSN()), routerSsid, routerPassword, routerBssid, randomCodeBytes);
                        appliances2.mDataBody = dataBodyNetConfigureDeviceRequest;
                        // This write uses a 2000 ms TCP timeout, where the other device requests
                        // use 5000 ms.
                        tcpManager.send(ip2, port2, 2000, appliances2, new WriteWifiConfigureSoftApCallback(this));
                        break;
                    default:
                        LogUtils.w("ConfigureSoftApDeviceManager", "configure type invalid!");
                        writeFgWifiConfigure();
                        break;
                }
                break;
            case SWIFT_AP_TO_STA:
                logStepDuration(ConfigureSoftApDeviceStep.WRITE_WIFI_CONFIGURE.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                LogUtils.i("ConfigureSoftApDeviceManager", "start swift ap to sta");
                TcpManager instance2 = TcpManager.getInstance();
                String IP2 = device.getIP();
                int port2 = device.getPort();
                DataMessageAppliances header2 = new DataMessageAppliances(device.getType(),
                        device.getHexDeviceId(), device.getProtocolVersion(), device.getSubType(), (short) 129);
                DataBodyNetSwitchWifiModeRequest body2 = new DataBodyNetSwitchWifiModeRequest();
                // The mode value 2 is sent as is in the switch-mode request.
                body2.mode = 2;
                header2.mDataBody = body2;
                instance2.send(IP2, port2, 5000, header2, new SwiftApToStaSoftApCallback(this));
                break;
            case CONNECT_ROUTER_AP:
                // Only the log label depends on the configure type: type 2 logs the elapsed time
                // under WRITE_WIFI_CONFIGURE, all other types under SWIFT_AP_TO_STA.
                switch (device.getConfigureType()) {
                    case 0:
                    case 1:
                        logStepDuration(ConfigureSoftApDeviceStep.SWIFT_AP_TO_STA.name(), stepStartTime);
                        break;
                    case 2:
                        logStepDuration(ConfigureSoftApDeviceStep.WRITE_WIFI_CONFIGURE.name(), stepStartTime);
                        break;
                    default:
                        LogUtils.w("ConfigureSoftApDeviceManager", "configure type invalid!");
                        logStepDuration(ConfigureSoftApDeviceStep.SWIFT_AP_TO_STA.name(), stepStartTime);
                        break;
                }
                stepStartTime = System.currentTimeMillis();
                setSstStatus(1);
                LogUtils.i("ConfigureSoftApDeviceManager", "start connect router ap");
                // Moves the phone back to the router using the credentials given to
                // startConfigure.
                WifiConnectivityManager.getInstance().connect(routerSsid, routerPassword, routerSecurity, true,new ConnectRouterApCallback2(this));
                break;
            case FIND_DEVICE_IN_ROUTER:
                logStepDuration(ConfigureSoftApDeviceStep.CONNECT_ROUTER_AP.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                //在路由器中寻找device
                LogUtils.i("ConfigureSoftApDeviceManager", "start find device in router");
                // filter was declared in the GET_BASE_INFORMATION case; all cases of a switch
                // share one scope, so here it is only assigned a new object.
                filter = new BroadcastFilter();
                filter.addRules("SSID",deviceSsid);
                // The serial-number rule is added only when an SN is known, so the search is
                // narrowed to that exact device when possible.
                if(device!=null&&!TextUtils.isEmpty(device.getSN()))
                    filter.addRules("SN",device.getSN());
                // The listener stays registered until stopConfigure unregisters
                // routerFindCallback.
                BroadcastManager.getInstance().registerListenerByPeriod(10,routerFindCallback, filter);
                //开启查询randomCode的计时器
                scheduleAlarm(queryRandomCodeAction,queryRandomCodeDelay);
                scheduleAlarm(queryRandomCodeCancelAction,queryRandomCodeCancelDelay);
                break;
            case CHANNEL_IS_CREATE:
                logStepDuration(ConfigureSoftApDeviceStep.FIND_DEVICE_IN_ROUTER.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                //创建设备的 transportChannel
                createTransportChannel();
                break;
            case ACTIVATE_DEVICE:
                logStepDuration(ConfigureSoftApDeviceStep.CHANNEL_IS_CREATE.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                //激活设备
                LogUtils.i("ConfigureSoftApDeviceManager", "start activate device");
                // Activation runs in an asynchronous task that is handed this manager.
                new ActivateDeviceBySnTask2(this).execute();
                break;
            case INSERT_SQLITE:
                logStepDuration(ConfigureSoftApDeviceStep.ACTIVATE_DEVICE.name(), stepStartTime);
                stepStartTime = System.currentTimeMillis();
                //插入device 到数据库
                LogUtils.i("ConfigureSoftApDeviceManager", "insert device to sql");
                // The family ID is read from shared preferences; when none is stored,
                // DataFamily.INVALID_FAMILY_ID is returned and used.
                Long familyID = (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_CURRENT_FAMILY_ID, DataFamily.INVALID_FAMILY_ID);
                DataDevice dataDevice = device;
                LogUtils.i("ConfigureSoftApDeviceManager", "insert device : " + dataDevice.toString() + "  familyId" + familyID);
                DBManager.getInstance().getDeviceDB().insertDevice(familyID,dataDevice.getDeviceEntity(), dataDevice.isActivated());
                // Must be set before reportProgress, which then sends "finished" as true and calls
                // stopConfigure.
                deviceInserted = true;
                long l = System.currentTimeMillis() - startTime;

                LogUtils.w("ConfigureSoftApDeviceManager", "总耗时: " + l);
                reportProgress();
                break;
            case REMOVE_DEVICE_CHANNEL:
                // Entered only after a failed channel creation; the
                // RemoveDeviceChannelSuccessEvent that follows makes onEventMainThread create the
                // channel again.
                EventBus.getDefault().post(new RemoveDeviceChannelEvent(device));
                break;
            default:
                break;
        }
    }

    /**
     * Updates the SST status for the current device's serial number; SstException is caught and
     * logged, so the step continues either way.
     */
    private void setSstStatus(int status) {
        try {
            LogUtils.d("ConfigureSoftApDeviceManager","start setSSTStatus: " + status);
            SstInitFactory.INSTANCE.setDeviceStatusBySn(device.getSN(),status);
        } catch (SstException e) {
            LogUtils.e("ConfigureSoftApDeviceManager","set sst tcp status failed : " + e.getMessage());
        }
    }

    /**
     * Every failure path ends in stopConfigure; the callback then gets onError from here.
     */
    private void failConfigure(MSmartError error) {
        // Stops first so that listeners, alarms and the receiver are torn down before the caller
        // learns about the error.
        LogUtils.e("ConfigureSoftApDeviceManager", "configure device failed : " + error.toString());
        stopConfigure();
        if (callback != null) {
            callback.onError(error);
        }
    }
    /**
     * Schedule an alarm. When the alarm fires, the PendingIntent will be
     * broadcast.
     *
     * @param action action of the broadcast sent when the alarm fires
     */
    public static void scheduleAlarm(String action) {
        // Uses a default delay of 1000 ms.
        scheduleAlarm(action,1000);
    }


    /**
     * Schedule an alarm. When the alarm fires, the PendingIntent will be
     * broadcast.
     *
     * @param action action of the broadcast sent when the alarm fires
     * @param delay milliseconds until the alarm fires
     */
    private static void scheduleAlarm(String action,int delay) {
        LogUtils.d("ConfigureSoftApDeviceManager", "start alarm time : " + action);
        AlarmManager alarmManager = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent testIntent = new Intent(action);
        // Request code 0 with FLAG_CANCEL_CURRENT: an earlier PendingIntent with the same action
        // is cancelled, so scheduling an action again replaces its previous alarm instead of
        // adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, testIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // RTC_WAKEUP with wall-clock time plus delay; for example, a delay of 12000 fires about 12
        // s from now and can wake the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP,
                Calendar.getInstance().getTimeInMillis() + delay,
                pendingIntent);
    }


    private static void logStepDuration(String step, Long stepTime) {
        // stepTime must be non-null: it is unboxed for the subtraction, and every caller passes
        // stepStartTime, which is set in startConfigure.
        Long l = System.currentTimeMillis() - stepTime;
        LogUtils.w("ConfigureSoftApDeviceManager", step + "完成： \n" + "耗时：" + l);
    }

    private void writeFgWifiConfigure() {
        //写入WIFI 配置信息
        LogUtils.i("ConfigureSoftApDeviceManager", "start write FG wifi configure");
        TcpManager instance = TcpManager.getInstance();
        String IP = device.getIP();
        int port = device.getPort();
        DataMessageAppliances header = new DataMessageAppliances(device.getType(), device.getHexDeviceId(),
                device.getProtocolVersion(), device.getSubType(), (short) 104);
        DataBodyNetConfigWifiRequest body = new DataBodyNetConfigWifiRequest();
        // The encryption mode sent is the ordinal of the WifiSecurityType matched from
        // routerSecurity, so reordering that enum's constants changes the value sent to the
        // device.
        body.encryptMode = (byte) WifiSecurityType.getScanResultSecurity(routerSecurity).ordinal();
        // The lengths count encoded bytes, not chars, and are cast to byte, which keeps the low 8
        // bits; an SSID such as "café" counts 5 bytes in UTF-8. routerPassword must be non-null
        // here, since startConfigure checks only the two SSIDs.
        body.ssidLenght = (byte) routerSsid.getBytes().length;
        body.ssidContent = routerSsid;
        body.passwordLenght = (byte) routerPassword.getBytes().length;
        body.passwordContent = routerPassword;
        header.mDataBody = body;
        instance.send(IP, port, 5000, header, new WriteWifiConfigureCallback2(this));
    }

    /**
     * Gives each step at most three reruns: failures 1 to 3 raise retryCount from 0 to 3 and rerun
     * the step, and the fourth failure, with the count at 3, ends the run through failConfigure.
     */
    private void retryOrFail(MSmartError error) {
        // After stopConfigure (cancelled) or resetState (device null), late failures from
        // callbacks are ignored.
        if (cancelled || device == null) {//任务已经取消，或者任务已经完成
            LogUtils.w("ConfigureSoftApDeviceManager", "task is cancelled,no need to retry");
            return;
        }

        if (retryCount >= 3) {
            failConfigure(error);
            return;
        }

        retryCount++;
        LogUtils.i("ConfigureSoftApDeviceManager", "retry :" + step + "  times:" + retryCount);
        // Reruns the same step, since step is not changed here.
        runStep();
    }

    private void cancelAlarm(final String action) {
        LogUtils.d("ConfigureSoftApDeviceManager", "cancel alarm time : " + action);
        AlarmManager alarmManager = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent testIntent = new Intent(action);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, testIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // AlarmManager.cancel removes any alarm whose Intent matches by filterEquals, so a new
        // Intent with the same action matches the alarm set by scheduleAlarm.
        alarmManager.cancel(pendingIntent);
        // The single receiver shared by all three actions stays registered until stopConfigure.
    }

    private void createTransportChannel() {
        LogUtils.i("ConfigureSoftApDeviceManager", "create transport channel");
        // The flag is set before posting, so a CreateDeviceChannelEvent delivered while post is
        // still running is not ignored by the guard in onEventMainThread.
        channelCreating = true;
        EventBus.getDefault().post(new MakeLanDeviceOnlineEvent(device));
        // 12 s timeout for channel creation; onEventMainThread cancels it when the matching
        // device's result arrives.
        scheduleAlarm(createChannelAction,12000);
    }

    /**
     * Reports the current step and restarts the retry budget, since reaching this point means the
     * step succeeded.
     */
    private void reportProgress() {
        retryCount = 0;
        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("configure_device_total_step", stepCount);
            // Steps are numbered from 1: for example, ordinal 3 is reported as step 4 of
            // stepCount.
            bundle.putInt("configure_device_current_step", step.ordinal() + 1);
            bundle.putString("configure_device_description", step.toString());
            bundle.putBoolean("configure_device_is_finished", deviceInserted);
            // The device is attached only for steps after GET_BASE_INFORMATION, because before
            // that step it is still the empty DataDevice made in startConfigure.
            if (step.ordinal() > ConfigureSoftApDeviceStep.GET_BASE_INFORMATION.ordinal()) {
                bundle.putSerializable("configure_device_device", device);
            }
            callback.onComplete(bundle);
        }

        // Stopping after the callback lets the caller see the final "finished" Bundle before
        // teardown starts.
        if (deviceInserted) {//设备已经添加完成,停止配网
            stopConfigure();
        }
    }
    /**
     * Clears the run's state; with device set to null, any later retryOrFail call returns without
     * doing anything.
     */
    private void resetState() {
        deviceSsid = null;
        routerSsid = null;
        routerPassword = null;
        routerSecurity = null;
        retryCount = 0;
        device = null;
        deviceInserted = false;
        // Clearing cancelled lets the same instance be started again.
        cancelled = false;
        channelCreating = false;
        LogUtils.d("ConfigureSoftApDeviceManager", "clean info");
    }

    /**
     * Asks the server whether the device is known under its serial number and the current random
     * code; it does nothing until a code has been generated or set.
     */
    public  void getResponseFromServer(){
        if(!TextUtils.isEmpty(randomCode)) {
            LogUtils.d("ConfigureSoftApDeviceManager","getResponseFromServer");
            DeviceRequest deviceRequest = new DeviceRequest();
            // The response is handled by DeviceInfoResponseHandler, which is handed this manager
            // and the type token for parsing.
            AsyncClient.post(Urls.command_appliance_ap_exists, deviceRequest.getDeviceApExists(device.getSN(),randomCode), new DeviceInfoResponseHandler(this,new ApplianceInfoManagerTypeToken(this).getType()));
        }
    }

    /**
     * Builds a 16-character code by drawing each character with SecureRandom from the alphabet
     * string. The bytes for the device and the string kept in randomCode hold the same characters,
     * so both sides use the same code; a character 'a', for example, becomes the byte 0x61.
     */
    public  byte[] initRandomCode() {
        String str="012456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        byte[] randomCodeBytes = new byte[16];
        String localRandomCode = "";
        Random random = new SecureRandom();
        // Clearing randomCode first means getResponseFromServer, which skips empty codes, sends
        // nothing until the new code is complete.
        randomCode = "";
        for(int i=0;i<16;i++){
            int number=random.nextInt(str.length());
            randomCodeBytes[i] = (byte) (str.charAt(number));
            localRandomCode += String.valueOf(str.charAt(number));
        }
        // The finished code is published in a single volatile write, so readers see either the
        // empty string or all 16 characters.
        randomCode = localRandomCode;
        LogUtils.i("ConfigureSoftApDeviceManager","writeSGWifiConfigure get mRandomCode, length:" + randomCode.length());
        return randomCodeBytes;
    }
    /**
     * Under greenrobot EventBus, methods named onEventMainThread receive events of their parameter
     * type on the main thread, while this manager is registered.
     */
    public void onEventMainThread(CreateDeviceChannelEvent event) {
        if (!channelCreating)//不在创建状态，不关注
            return;
        LogUtils.d("ConfigureSoftApDeviceManager", "receive CreateDeviceChannelEvent : " + event.toString());
        boolean success = event.isSuccess();
        DataDevice dataDevice = event.getDataDevice();

        // The result counts only if it is for this device's serial number, compared without case;
        // results for other devices leave the timeout alarm running.
        if (device.getSN().equalsIgnoreCase(dataDevice.getSN())) {
            //直接关闭alarm
            cancelAlarm(createChannelAction);
            if (success) {
                reportProgress();
                // The device from the event replaces the local copy, so activation and the
                // database insert use the channel's data.
                device = dataDevice;
                step = ConfigureSoftApDeviceStep.ACTIVATE_DEVICE;
                runStep();
            } else {
                // On failure the step becomes REMOVE_DEVICE_CHANNEL, so a retry removes the
                // channel first, and the removal-success event then recreates it; after three
                // retries the run fails with code 4078.
                step = ConfigureSoftApDeviceStep.REMOVE_DEVICE_CHANNEL;
                retryOrFail(new MSmartError(4078));
            }
            channelCreating = false;
        }
    }

    /**
     * Not guarded by channelCreating: any removal-success event received while registered starts a
     * new channel creation and its 12 s alarm.
     */
    public void onEventMainThread(RemoveDeviceChannelSuccessEvent event) {
        LogUtils.d("ConfigureSoftApDeviceManager", "receive RemoveDeviceChannelSuccessEvent : " + event.toString());
        createTransportChannel();
    }


    @Override
    public void startConfigure(String deviceSSID, String routerSSID,
                               String routerBssid, String routerPwd, String routerSecurity,
                               RequestCallback<Bundle> callback) {

        // callback is checked before anything else, because the SSID check below reports its error
        // through it.
        Util.notNull(callback,"startConfigure");
        // Empty SSIDs end the call with error 4019 before anything is registered, so no
        // stopConfigure is needed.
        if (TextUtils.isEmpty(deviceSSID) || TextUtils.isEmpty(routerSSID)) {
            LogUtils.e("ConfigureSoftApDeviceManager", "start configure failed : deviceSSID or routerSSID is null!");
            callback.onError(new MSmartError(4019));
            return;
        }

        // The check prevents registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //注册时间 广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(createChannelAction);
        filter.addAction(queryRandomCodeAction);
        filter.addAction(queryRandomCodeCancelAction);
        // The receiver is registered on every start; stopConfigure unregisters it.
        MSmartSDK.getInstance().getAppContext().registerReceiver(actionReceiver, filter);

        this.deviceSsid = deviceSSID;
        this.routerSsid = routerSSID;
        this.routerBssid = routerBssid;
        this.routerSecurity = routerSecurity;
        this.routerPassword = routerPwd;
        this.callback = callback;
        // A fresh DataDevice is filled in by the base-information step.
        this.device = new DataDevice();

        // Both timers start at the same instant, so the first step's duration is measured from the
        // start of the whole run.
        stepStartTime = startTime = System.currentTimeMillis();
        step = ConfigureSoftApDeviceStep.ENABLE_WIFI;
        runStep();
    }

    @Override
    public void stopConfigure() {
        // Unregistering first stops further channel events from reaching a run that is shutting
        // down.
        EventBus.getDefault().unregister(this);
        //清除时间 广播
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example on a second stop; that exception is swallowed.
            if (actionReceiver != null) {
                MSmartSDK.getInstance().getAppContext().unregisterReceiver(actionReceiver);
            }
        } catch (IllegalArgumentException e) {
            //receiver can only be unregistered once
        }

        // Set before the teardown so that retryOrFail ignores failures the teardown itself may
        // cause.
        cancelled = true;
        TcpManager.getInstance().reset(null);
        // Removes both broadcast listeners by the instances created in the constructor.
        BroadcastManager.getInstance().unregisterListener(baseInfoCallback);
        BroadcastManager.getInstance().unregisterListener(routerFindCallback);
        WifiConnectivityManager.getInstance().reset(null);
        // When a router SSID is known, the phone is moved back to that router and resetState is
        // not called here; without one, the state is cleared at once.
        if (routerSsid != null) {
            LogUtils.d("ConfigureSoftApDeviceManager", "start reconnect : " + routerSsid);
            WifiConnectivityManager.getInstance().connect(routerSsid, routerPassword, routerSecurity, false, new ReconnectCallback2(this));
        } else {
            LogUtils.d("ConfigureSoftApDeviceManager", "reset success");
            resetState();
        }
    }
}
