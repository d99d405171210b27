/*
 * Drives the multi-step process of adding a device: turning Wi-Fi on, joining the device's own
 * access point, discovering it, writing its ID and the router credentials over TCP, switching its
 * Wi-Fi mode, rejoining the router, finding the device there, creating a transport channel and
 * saving it to the user device database. runCurrentStep dispatches on the shared step field and
 * hands work to asynchronous managers with callback objects bound to this instance, which reach
 * private state through the static accessors. Failures go through retryOrFail, which reruns a step
 * and then falls back to reset with the error. startConfigure must run first: it stores the SSIDs,
 * password and caller callback, registers with EventBus and registers the alarm receiver that
 * reset later unregisters.
 */
package com.branoro.msmartsdk.middleware.device.user.configure;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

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
import com.branoro.msmartsdk.common.exception.Code;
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
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.IAddNewDevice;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.Calendar;

import unnamed.GetBaseInformationCallback3;
import unnamed.ConnectRouterApCallback3;
import unnamed.FailureNotifyCallback3;
import unnamed.ReconnectCallback3;
import unnamed.CreateChannelTimeoutReceiver4;
import unnamed.FindDeviceInRouterCallback4;
import unnamed.EnableWifiCallback5;
import unnamed.NewUserRouterApCallback;
import unnamed.NewUserMideaApCallback;
import unnamed.NewUserDeviceIdCallback;
import unnamed.NewUserApInformationCallback;
import unnamed.NewUserWifiConfigureCallback;
import unnamed.NewUserApToStaCallback;

public class AddNewUserDeviceManager implements IAddNewDevice {

    /**
     * Broadcast action for the channel-creation timeout alarm; createTransportChannel and the
     * CreateDeviceChannelEvent handler build identical PendingIntents from it, which is what lets
     * the handler cancel the alarm.
     */
    private final String alarmAction = "time_action_create_channel_user_new";
    /**
     * True only between createTransportChannel and the handling of a matching
     * CreateDeviceChannelEvent; channel events arriving outside that window are ignored.
     */
    private boolean channelCreating;
    private String apSsid;
    private String routerSsid;
    private String routerPassword;
    private AddNewDeviceStep step;
    /**
     * Total reported in every progress bundle, equal to the number of AddNewDeviceStep constants.
     */
    private int stepCount = AddNewDeviceStep.values().length;
    private RequestCallback<Bundle> callback;
    private RequestCallback<Bundle> baseInfoCallback;
    private RequestCallback<Bundle> routerFindCallback;
    /**
     * Consecutive reruns of the current step; notifyProgress and clearState set it back to zero.
     */
    private int retryCount;
    private DataDevice device;
    /**
     * Set only by INSERT_SQLITE, so the bundle then carries the device and notifyProgress tears
     * the run down afterwards.
     */
    private boolean finished;
    /**
     * Set by reset so that failures arriving after teardown are not retried; cleared again only by
     * clearState.
     */
    private boolean cancelled;
    /**
     * Capabilities string of the router network, used both for connecting and to derive the
     * encryption mode written to the device.
     */
    private String routerCapabilities;

    /**
     * The receiver and both discovery callbacks are built once per manager; reset and the channel
     * handler unregister them by these same references.
     */
    public AddNewUserDeviceManager() {
    	channelReceiver = new CreateChannelTimeoutReceiver4(this);
    	baseInfoCallback = new GetBaseInformationCallback3(this);
    	routerFindCallback = new FindDeviceInRouterCallback4(this);
    }

    // Accessors used by the step callbacks.
    public static DataDevice setDevice(AddNewUserDeviceManager manager, DataDevice device) {
        manager.device = device;
        return device;
    }

    public static RequestCallback<Bundle> getBaseInfoCallback(AddNewUserDeviceManager manager) {
        return manager.baseInfoCallback;
    }

    public static AddNewDeviceStep setStep(AddNewUserDeviceManager manager, AddNewDeviceStep step) {
        manager.step = step;
        return step;
    }

    public static String setRouterCapabilities(AddNewUserDeviceManager manager, String routerCapabilities) {
        manager.routerCapabilities = routerCapabilities;
        return routerCapabilities;
    }

    public static void onStepFailed(AddNewUserDeviceManager manager, MSmartError error) {
        manager.retryOrFail(error);
    }

    public static void completeStep(AddNewUserDeviceManager manager) {
        manager.notifyProgress();
    }

    /**
     * Unlike onStepFailed, skips the retry counter and goes straight to reset with the error.
     */
    public static void reconnectAfterFailure(AddNewUserDeviceManager manager, MSmartError error) {
        manager.reconnectRouterAp(error);
    }

    public static void runStep(AddNewUserDeviceManager manager) {
        manager.runCurrentStep();
    }

    public static DataDevice getDevice(AddNewUserDeviceManager manager) {
        return manager.device;
    }

    public static RequestCallback<Bundle> getRouterFindCallback(AddNewUserDeviceManager manager) {
        return manager.routerFindCallback;
    }

    public static RequestCallback<Bundle> getCallback(AddNewUserDeviceManager manager) {
        return manager.callback;
    }

    public static void resetState(AddNewUserDeviceManager manager) {
        manager.clearState();
    }

    /**
     * Starts the work of the current step and usually returns at once; the step's callback later
     * advances step and calls back in. WRITE_DEVICE_ID when no ID needs writing, and
     * INSERT_SQLITE, finish synchronously instead.
     */
    private void runCurrentStep() {

        switch (step) {

            case ENABLE_WIFI:
                LogUtils.i("AddNewUserDeviceManager", "start connect enable wifi");
                WifiConnectivityManager.getInstance().setWifiEnabled(true, new EnableWifiCallback5(this));
                break;

            case FIND_ROUTER_AP:
                LogUtils.i("AddNewUserDeviceManager", "start find router ap");
                WifiConnectivityManager.getInstance().connect(routerSsid, routerPassword, routerCapabilities, false, new NewUserRouterApCallback(this));
                break;

            case CONNECT_MIDEA_AP:
                LogUtils.i("AddNewUserDeviceManager", "start connect midea ap:" + apSsid);
                // Joins the device's access point named apSsid with a fixed password and an empty
                // capabilities string.
                WifiConnectivityManager.getInstance().connect(apSsid, "12345678",
                        "", true, new NewUserMideaApCallback(this));
                break;

            case GET_BASE_INFORMATION:
                LogUtils.i("AddNewUserDeviceManager", "start get base information");
                BroadcastFilter broadcastFilter4 = new BroadcastFilter();
                // Only discovery replies whose SSID rule matches apSsid reach baseInfoCallback;
                // FIND_DEVICE_IN_ROUTER reuses the same filter.
                broadcastFilter4.addRules("SSID", apSsid);
                BroadcastManager.getInstance().findDeviceImmediately(baseInfoCallback, broadcastFilter4);
                break;

            case WRITE_DEVICE_ID:
                // Status 0 is recorded for this serial number in the secure-session layer before
                // writing; CONNECT_ROUTER_AP later records 1.
                setDeviceStatus(0);

                LogUtils.i("AddNewUserDeviceManager", "start write deviceID:" + device.toString());

                // An ID is written only when the device reports exactly the value
                // Util.getDeviceId(null, null) returns; any other ID is kept and the step is
                // skipped.
                if (device.getHexDeviceId().equals(Util.getDeviceId(null, null))) {

                    TcpManager tcpManager = TcpManager.getInstance();

                    String ip = device.getIP();
                    int port = device.getPort();
                    byte type = device.getType();
                    String ssid = device.getSSID();
                    String sn = device.getSN();


                    DataBodyNetAssignDevIDRequest writeDeviceIdRequest = new DataBodyNetAssignDevIDRequest();
                    // The new ID is derived from the device's SSID and serial number, while the
                    // message header below still addresses the device by its current ID.
                    writeDeviceIdRequest.mDeviceID = Util.getDeviceId(ssid, sn);
                    writeDeviceIdRequest.mDeviceSN = sn;
                    DataMessageAppliances writeDeviceIdMessage
                            = new DataMessageAppliances(type, Util.getDeviceId(null, null), (byte) 0,
                            (short) 0, (short) 67);

                    writeDeviceIdMessage.mDataBody = writeDeviceIdRequest;
                    // All TCP steps use a 5000 ms timeout; the success or failure of the send
                    // arrives in the step's callback.
                    tcpManager.send(ip, port, 5000, writeDeviceIdMessage, new NewUserDeviceIdCallback(this));
                } else {
                    LogUtils.d("AddNewUserDeviceManager", "no need to write deviceId : " + device.getHexDeviceId());
                    // Progress is reported before step changes, so the bundle numbers
                    // WRITE_DEVICE_ID as done; GET_AO_INFORMATION then runs immediately, and the
                    // return skips the shared break.
                    notifyProgress();
                    step = AddNewDeviceStep.GET_AO_INFORMATION;
                    runCurrentStep();
                    return;

                }
                break;

            case GET_AO_INFORMATION:

                LogUtils.i("AddNewUserDeviceManager", "start get a0 information");

                TcpManager tcpManager2 = TcpManager.getInstance();

                String ip2 = device.getIP();
                int port2 = device.getPort();

                // From here on each message header uses the device's own ID, protocol version and
                // subtype.
                DataMessageAppliances dataMessageAppliances = new DataMessageAppliances(device.getType(), device.getHexDeviceId(), device.getProtocolVersion(), device.getSubType(), (short) 32);
                dataMessageAppliances.mDataBody = new DataBodyDevGetInformationRequest();
                tcpManager2.send(ip2, port2, 5000, dataMessageAppliances, new NewUserApInformationCallback(this));


                break;

            case WRITE_WIFI_CONFIGURE:
                LogUtils.i("AddNewUserDeviceManager", "start write wifi configure");

                TcpManager tcpManager3 = TcpManager.getInstance();

                String ip3 = device.getIP();
                int port3 = device.getPort();


                DataMessageAppliances writeWifiMessage
                        = new DataMessageAppliances(
                        device.getType(),
                        device.getHexDeviceId(),
                        device.getProtocolVersion(),
                        device.getSubType(),
                        (short) 104);

                DataBodyNetConfigWifiRequest body = new DataBodyNetConfigWifiRequest();

                // encryptMode is the ordinal of the security type parsed from routerCapabilities,
                // so reordering WifiSecurityType changes the byte sent. Lengths are byte counts in
                // the platform default charset, e.g. an SSID of "home" gives 4.
                body.encryptMode = (byte) WifiSecurityType.getScanResultSecurity(routerCapabilities).ordinal();
                body.ssidLenght = (byte) routerSsid.getBytes().length;
                body.ssidContent = routerSsid;
                body.passwordLenght = (byte) routerPassword.getBytes().length;
                body.passwordContent = routerPassword;

                writeWifiMessage.mDataBody = body;


                tcpManager3.send(ip3, port3, 5000, writeWifiMessage, new NewUserWifiConfigureCallback(this));


                break;

            case SWIFT_AP_TO_STA:

                LogUtils.i("AddNewUserDeviceManager", "start swift ap to sta");

                TcpManager tcpManager = TcpManager.getInstance();

                String ip4 = device.getIP();
                int port4 = device.getPort();


                DataMessageAppliances ap2staMessage
                        = new DataMessageAppliances(
                        device.getType(),
                        device.getHexDeviceId(),
                        device.getProtocolVersion(),
                        device.getSubType(),
                        (short) 129);

                DataBodyNetSwitchWifiModeRequest ap2staDataBody = new DataBodyNetSwitchWifiModeRequest();
                ap2staDataBody.mode = 2;

                ap2staMessage.mDataBody = ap2staDataBody;


                tcpManager.send(ip4, port4, 5000, ap2staMessage, new NewUserApToStaCallback(this));


                break;

            case CONNECT_ROUTER_AP:

                // Status 1 is recorded for this serial number before the phone rejoins the router.
                setDeviceStatus(1);

                LogUtils.i("AddNewUserDeviceManager", "start connect router ap");
                WifiConnectivityManager.getInstance().connect(routerSsid, routerPassword, routerCapabilities,
                        true, new ConnectRouterApCallback3(this));
                break;

            case FIND_DEVICE_IN_ROUTER:
                LogUtils.i("AddNewUserDeviceManager", "start find device in router");
                BroadcastFilter broadcastFilter = new BroadcastFilter();
                broadcastFilter.addRules("SSID", apSsid);
                // Listens for device broadcasts over a period of 10, filtered by the same apSsid
                // used while on the device's access point.
                BroadcastManager.getInstance().registerListenerByPeriod(10, routerFindCallback, broadcastFilter);
                break;

            case CHANNEL_IS_CREATE:
                // Returns rather than breaking because completion arrives later through
                // CreateDeviceChannelEvent or the timeout alarm.
                createTransportChannel();
                return;

            case INSERT_SQLITE:
                LogUtils.i("AddNewUserDeviceManager", "insert device to sql,device = " + device.toString());
                // The user ID comes from shared preferences with -1 when none is stored, and the
                // device entity is inserted under it.
                Long userId = (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_USER_ID, -1L);
                DataDevice dataDevice = this.device;
                LogUtils.i("AddNewUserDeviceManager", "insert device : " + dataDevice.toString() + "  userId" + userId);
                DBManager.getInstance().getUserDeviceDB().insertDevice(userId, dataDevice.getDeviceEntity(), null);
                // finished is set before notifyProgress so the final bundle includes the device
                // and reset(null) runs after it.
                finished = true;
                notifyProgress();
                break;

            case REMOVE_DEVICE_CHANNEL:
                // A RemoveDeviceChannelSuccessEvent for this request leads back to
                // createTransportChannel through the handler below.
                EventBus.getDefault().post(new RemoveDeviceChannelEvent(device));
                break;
        }
    }

    /**
     * A SstException is only printed, so a failure here never stops the step.
     */
    private void setDeviceStatus(int status) {
        try {
            SstInitFactory.INSTANCE.setDeviceStatusBySn(this.device.getSN(), status);
        } catch (SstException e) {
            e.printStackTrace();
        }
    }


    /**
     * Delivered by EventBus on the main thread. Acts only while a channel is being created and
     * only when the event's serial number matches the current device's, ignoring case; it then
     * cancels the timeout alarm by rebuilding the same PendingIntent.
     */
    public void onEventMainThread(CreateDeviceChannelEvent event) {
        if (channelCreating) {
            LogUtils.d("AddNewUserDeviceManager", "receive CreateDeviceChannelEvent : " + event.toString());
            boolean success = event.isSuccess();
            DataDevice dataDevice = event.getDataDevice();
            if (device.getSN().equalsIgnoreCase(dataDevice.getSN())) {
                LogUtils.d("AddNewUserDeviceManager", "cancel alarm time : " + alarmAction);
                AlarmManager alarms = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
                Intent removeAlarm = new Intent(alarmAction);
                PendingIntent recurringRemove = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, removeAlarm, PendingIntent.FLAG_CANCEL_CURRENT);
                alarms.cancel(recurringRemove);

                try {
                    // The receiver is unregistered only on success so a failed attempt keeps its
                    // timeout; Android throws IllegalArgumentException for a receiver that is not
                    // registered, which is swallowed here.
                    if (success && channelReceiver != null) {
                        MSmartSDK.getInstance().getAppContext().unregisterReceiver(channelReceiver);
                    }
                } catch (IllegalArgumentException e) {
                    LogUtils.d("AddNewUserDeviceManager", "unregisterReceiver success!");
                }
                if (success) {
                    // CHANNEL_IS_CREATE is reported as done before the device is replaced by the
                    // event's instance, marked LAN online and inserted.
                    notifyProgress();
                    device = dataDevice;
                    device.setLanOnlineStatus(true);
                    step = AddNewDeviceStep.INSERT_SQLITE;
                    runCurrentStep();
                } else {
                    // The step becomes REMOVE_DEVICE_CHANNEL so the retry removes the channel, and
                    // its success event starts creation again; after the retries are exhausted,
                    // error 4078 goes to reconnectRouterAp.
                    step = AddNewDeviceStep.REMOVE_DEVICE_CHANNEL;
                    retryOrFail(new MSmartError(4078));
                }
                channelCreating = false;
            }
        }
    }

    /**
     * Restarts channel creation on every removal success event, whether or not a creation is in
     * progress.
     */
    public void onEventMainThread(RemoveDeviceChannelSuccessEvent event) {
        LogUtils.d("AddNewUserDeviceManager", "receive RemoveDeviceChannelSuccessEvent : " + event.toString());
        createTransportChannel();
    }


    /**
     * Registered in startConfigure for alarmAction, unregistered by reset or by a successful
     * channel event.
     */
    BroadcastReceiver channelReceiver;

    private void createTransportChannel() {
        LogUtils.i("AddNewUserDeviceManager", "create transport channel");
        channelCreating = true;
        EventBus.getDefault().post(new MakeLanDeviceOnlineEvent(device));
        LogUtils.d("AddNewUserDeviceManager", "start alarm time : " + alarmAction);
        // Timeout alarm in case the channel is not created within 12 seconds
        AlarmManager alarms = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent removeAlarm = new Intent(alarmAction);
        PendingIntent recurringRemove = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, removeAlarm, PendingIntent.FLAG_CANCEL_CURRENT);
        // The alarm is set on wall-clock time with RTC_WAKEUP so it can fire while the device
        // sleeps; FLAG_CANCEL_CURRENT replaces the PendingIntent of any earlier attempt.
        alarms.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + 12 * 1000, recurringRemove);
    }


    private void reconnectRouterAp(MSmartError error) {

        LogUtils.e("AddNewUserDeviceManager", "call on failure : " + error.toString() + "   start reconnect router ap : " + routerSsid);
        // The error is carried by FailureNotifyCallback3, given to reset as its completion
        // callback.
        reset(new FailureNotifyCallback3(this, error));
    }

    /**
     * A failing step runs at most four times: failures one to three raise retryCount from 0 to 3
     * and rerun the step, and the fourth failure sees 3 and calls reconnectRouterAp.
     */
    private void retryOrFail(MSmartError error) {
        if (cancelled) {
            LogUtils.w("AddNewUserDeviceManager", "task is cancelled,no need to retry");
            return;
        }
        if (retryCount >= 3) {
            reconnectRouterAp(error);
        } else {
            retryCount++;
            LogUtils.i("AddNewUserDeviceManager", "retry :" + step + "  times:" + retryCount);
            runCurrentStep();
        }
    }

    /**
     * Zeroing the counter gives each step its own three retries. currentStep is the ordinal plus
     * one, so a step with ordinal 0 is reported as step 1.
     */
    private void notifyProgress() {
        retryCount = 0;

        if (callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("totalStep", stepCount);
            bundle.putInt("currentStep", step.ordinal() + 1);
            bundle.putString("currentStepDescription", step.toString());
            bundle.putBoolean("isFinished", finished);
            if (finished) {
                bundle.putSerializable("device", device);
            }
            callback.onComplete(bundle);
        }
        // After the final bundle, reset(null) tears down listeners and rejoins the router.
        if (finished) {
            reset(null);
        }
    }

    /**
     * step, callback and routerCapabilities are left as they are; the next startConfigure
     * overwrites them.
     */
    private void clearState() {
        routerSsid = null;
        apSsid = null;
        routerPassword = null;
        retryCount = 0;
        device = null;
        finished = false;
        cancelled = false;
        channelCreating = false;
        LogUtils.d("AddNewUserDeviceManager", "clean info");
    }

    /**
     * Leaves EventBus, unregisters the alarm receiver, marks the run cancelled so pending failures
     * stop retrying, then resets the TCP and Wi-Fi managers and both discovery listeners. With a
     * router SSID stored it rejoins that router and passes callback on to ReconnectCallback3;
     * otherwise it clears state and reports success at once.
     */
    @Override
    public void reset(RequestCallback<Void> callback) {
        LogUtils.d("AddNewUserDeviceManager", "start reset");

        EventBus.getDefault().unregister(this);

        try {
            if (channelReceiver != null) {
                MSmartSDK.getInstance().getAppContext().unregisterReceiver(channelReceiver);
            }
        } catch (IllegalArgumentException e) {
            LogUtils.d("AddNewUserDeviceManager", "unregisterReceiver success!");
        }
        cancelled = true;
        TcpManager.getInstance().reset(null);

        BroadcastManager.getInstance().unregisterListener(baseInfoCallback);
        BroadcastManager.getInstance().unregisterListener(routerFindCallback);
        WifiConnectivityManager.getInstance().reset(null);
        if (routerSsid != null) {
            LogUtils.d("AddNewUserDeviceManager", "start reconnect : " + routerSsid);
            WifiConnectivityManager.getInstance().connect(routerSsid, routerPassword, routerCapabilities, false, new ReconnectCallback3(this, callback));
        } else {
            LogUtils.d("AddNewUserDeviceManager", "reset success");
            clearState();
            Util.callOnSuccess(callback, null);
        }
    }


    /**
     * A null callback is rejected by Util.notNull; a null password or either SSID fails with 4038
     * before anything is registered.
     */
    @Override
    public void startConfigure(String apSsid, String routerSsid, String routerPassword,
                               String routerCapabilities, String predefinedSSID,
                               RequestCallback<Bundle> callback) {
        Util.notNull(callback, "startConfigure callBack");
        if (routerPassword == null || apSsid == null || routerSsid == null) {
            LogUtils.e("AddNewUserDeviceManager", "start configure failed : " + Code.getCodeMessage(4038));
            Util.callOnFailure(callback, 4038);
            return;
        }

        // The check keeps a repeated startConfigure from registering this instance with EventBus
        // twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }


        IntentFilter filter = new IntentFilter();
        filter.addAction(alarmAction);
        MSmartSDK.getInstance().getAppContext().registerReceiver(channelReceiver, filter);

        this.apSsid = apSsid;
        this.routerSsid = routerSsid;
        this.routerPassword = routerPassword;
        this.routerCapabilities = routerCapabilities;
        this.callback = callback;
        step = AddNewDeviceStep.ENABLE_WIFI;
        finished = false;
        channelCreating = false;

        // Every run begins at ENABLE_WIFI with the channel flag and finished flag cleared.
        runCurrentStep();
    }
}
