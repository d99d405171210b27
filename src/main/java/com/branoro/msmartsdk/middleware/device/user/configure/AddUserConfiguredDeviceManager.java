/*
 * Takes a device that has already joined the router and walks it through a fixed series of steps
 * until it is bound to the current user, stored in the local database and reachable over the LAN.
 * runStep acts on the current value of step; most branches start a broadcast listen, TCP send or
 * HTTP post and return, handing this manager to a callback object. The static methods below let
 * outside code read and change the private state and reach the retry, failure and completion
 * paths. Channel creation goes through EventBus and is guarded by a 12-second alarm whose
 * broadcast reaches the timeout receiver. startConfigure must run first because it sets step, ssid
 * and callback, and reset tears down the receivers, listeners and per-run fields.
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
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationRequest;
import com.branoro.msmartsdk.common.datas.DataBodyNetAssignDevIDRequest;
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
import com.branoro.msmartsdk.common.utils.BroadcastFilter;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.IAddConfiguredDevice;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.Calendar;

import unnamed.ConfiguredRouterDeviceCallback;
import unnamed.ConfiguredFailureCallback;
import unnamed.ConfiguredChannelTimeoutReceiver;
import unnamed.ConfiguredDeviceIdCallback;
import unnamed.ApplianceInfoTypeToken4;
import unnamed.AddUserApplianceInfoHandler;
import unnamed.AddUserA0InfoCallback;
import unnamed.AddUserBindDeviceResultType;
import unnamed.AddUserBindDeviceHandler;
import unnamed.AddUserApplianceInfoResultType;
import unnamed.AddUserApplianceOnlineHandler;

/**
 * manager of add configured device
 *
 */
public class AddUserConfiguredDeviceManager implements IAddConfiguredDevice {

    /**
     * Intent action shared by the alarm set in createTransportChannel, the alarm cancel in the
     * channel event handler and the receiver's IntentFilter; the cancel only matches if all three
     * use this same string.
     */
    private final String alarmAction = "time_action_create_channel_user_configured";

    /**
     * Current position in the flow; runStep reads it, so it must be set before each call to
     * runStep.
     */
    private AddUserConfiguredDeviceStep step;

    private String ssid;
    private DataDevice device;


    /**
     * if checkBindStatus is not true
     * will skip check bind device step
     */
    private boolean checkBindStatus = true;

    /**
     * True from createTransportChannel until reset or a new startConfigure;
     * CreateDeviceChannelEvent is ignored while it is false.
     */
    private boolean channelCreating;

    private RequestCallback<Bundle> callback;

    /**
     * Retries used by this flow, not per step; retryStep caps it at 3, and reset and
     * completeConfigure clear it.
     */
    private int retryCount;

    /**
     * Id sent by the GET_DEVICE_INFO query, set only through setDeviceInfoId and read as-is,
     * including when that step is reached from INSERT_SQLITE.
     */
    private String deviceInfoId;

    /**
     * Performs the current step only. Some branches change step and recurse at once (skipped ID
     * write, skipped bind check, INSERT_SQLITE), so one call can cover several steps; the rest
     * return after starting an async request.
     */
    private void runStep() {
        switch (step) {
            case FIND_DEVICE_IN_ROUTER: // 在路由器中查找设备
                // start find device in router
                LogUtils.i("AddUserConfiguredDeviceManager", "find device in router start");
                // Listens for device broadcasts whose SSID rule equals ssid for a period of 10,
                // and delivers matches to routerCallback.
                BroadcastFilter filter = new BroadcastFilter();
                filter.addRules("SSID", ssid);
                BroadcastManager.getInstance().registerListenerByPeriod(10, routerCallback, filter);
                break;
            case WRITE_DEVICE_ID: // 如果devID不正确的话,修改devID
                LogUtils.i("AddUserConfiguredDeviceManager", "start write deviceID:" + device.toString());

                // 如果当前ID是非合法ID,则重新写ID
                if (device.getHexDeviceId().equals(Util.getDeviceId(null, null))) {
                    TcpManager manager = TcpManager.getInstance();

                    String ip = device.getIP();
                    int port = device.getPort();
                    // The message is addressed with the ID the device currently holds, because the
                    // new ID is not written yet.
                    DataMessageAppliances message = new DataMessageAppliances(
                            device.getType(),
                            Util.getDeviceId(null, null),
                            (byte) 0,
                            (short) 0,
                            (short) 67);
                    // 书写指令
                    DataBodyNetAssignDevIDRequest ext = new DataBodyNetAssignDevIDRequest();
                    // The new ID is derived from the device's SSID and SN, and the SN is sent with
                    // it.
                    ext.mDeviceID = Util.getDeviceId(device.getSSID(), device.getSN());
                    ext.mDeviceSN = device.getSN();

                    message.mDataBody = ext;
                    // The outcome arrives in ConfiguredDeviceIdCallback; step is left at
                    // WRITE_DEVICE_ID here.
                    manager.send(ip, port, 5000, message, new ConfiguredDeviceIdCallback(AddUserConfiguredDeviceManager.this));

                } else {
                    // no need write id, go to get bind status
                    LogUtils.d("AddUserConfiguredDeviceManager", "no need to write deviceId : " + device.getHexDeviceId());
                    step = AddUserConfiguredDeviceStep.GET_DEVICE_BIND_STATUS;

                    // 继续一波啊
                    runStep();
                }
                break;
            case GET_DEVICE_BIND_STATUS: // 查看AO设备是否被绑定
                // With checkBindStatus false, passed to startConfigure, the server check is
                // skipped and the A0 query runs directly.
                if (!checkBindStatus) {
                    step = AddUserConfiguredDeviceStep.GET_AO_INFORMATION;
                    runStep();
                    return;
                }
                LogUtils.i("AddUserConfiguredDeviceManager", "start get device bind status");

                // device ids starting with 28 skip the bind status check
                if (device.getDecDeviceId().startsWith("28")) {
                    step = AddUserConfiguredDeviceStep.GET_AO_INFORMATION;
                    runStep();
                    return;
                }

                // Queries the server by decimal ID; the handler gets the response type from
                // ApplianceInfoTypeToken4.
                AsyncClient.post(Urls.command_appliance_info_bind_get, new DeviceRequest().appliancesInfoGet(device.getDecDeviceId()),
                        new AddUserApplianceInfoHandler(this, (new ApplianceInfoTypeToken4(this)).getType()));

                break;
            case GET_AO_INFORMATION:
                LogUtils.i("AddUserConfiguredDeviceManager", "startet a0 information");
                TcpManager manager = TcpManager.getInstance();
                String ip = device.getIP();
                int port = device.getPort();
                // Unlike the ID write, this message uses the device's real hex ID, protocol
                // version and subtype.
                DataMessageAppliances message = new DataMessageAppliances(device.getType(),
                        device.getHexDeviceId(),
                        device.getProtocolVersion(),
                        device.getSubType(),
                        (short) 32);
                DataBodyDevGetInformationRequest body = new DataBodyDevGetInformationRequest();

                message.mDataBody = body;
                manager.send(ip, port, 5000, message, new AddUserA0InfoCallback(this));
                break;

            case BIND_DEVICE: // 绑定用户
                LogUtils.i("AddUserConfiguredDeviceManager", "bind device");
                // Sends the whole device to the bind request, so any field changed in earlier
                // steps is included.
                AsyncClient.post(Urls.command_appliance_user_bind, new DeviceRequest().bindAppliance(device), new AddUserBindDeviceHandler(this, (new AddUserBindDeviceResultType(this)).getType()));
                break;

            case GET_DEVICE_INFO: // 查看用户绑定此设备的信息

                LogUtils.d("AddUserConfiguredDeviceManager", "get device info");
                // Uses deviceInfoId rather than the device's own ID, unlike the bind status query.
                AsyncClient.post(
                        Urls.command_appliance_info_bind_get,
                        new DeviceRequest().appliancesInfoGet(deviceInfoId),
                        new AddUserApplianceOnlineHandler(this, (new AddUserApplianceInfoResultType(this)).getType()));
                break;

            case CHANNEL_IS_CREATE: // 建立设备通道
                // This step continues in the EventBus handlers and the timeout receiver, not in
                // runStep.
                createTransportChannel();
                break;
            case INSERT_SQLITE: // 添加到sqlite
                LogUtils.i("AddUserConfiguredDeviceManager", "insert device to sql, .isLanOnline() = " + device.isLanOnline());

                // 添加到sqlite
                device.setBindUserId(getUserId());
                Long userId = getUserId();
                LogUtils.i("AddUserConfiguredDeviceManager", "insert device : " + device.toString() + "  userId" + userId);
                DBManager.getInstance().getUserDeviceDB().insertDevice(userId, device.getDeviceEntity(), getUserId());

                // 这里要先查询deviceInfo
                step = AddUserConfiguredDeviceStep.GET_DEVICE_INFO;
                runStep();
                break;
            case REMOVE_DEVICE_CHANNEL: {
                // Creation restarts only when RemoveDeviceChannelSuccessEvent arrives, which calls
                // createTransportChannel.
                EventBus.getDefault().post(new RemoveDeviceChannelEvent(device));
            }
            break;
            default:
                break;
        }
    }

    /**
     * None of these static accessors check anything, so setStep followed by runNextStep will run
     * any step.
     */
    public static DataDevice setDevice(AddUserConfiguredDeviceManager manager, DataDevice device) {
        manager.device = device;
        return device;
    }

    public static RequestCallback getRouterCallback(AddUserConfiguredDeviceManager manager) {
        return manager.routerCallback;
    }

    public static AddUserConfiguredDeviceStep setStep(AddUserConfiguredDeviceManager manager, AddUserConfiguredDeviceStep step) {
        manager.step = step;
        return step;
    }

    public static String setDeviceInfoId(AddUserConfiguredDeviceManager manager, String deviceInfoId) {
        manager.deviceInfoId = deviceInfoId;
        return deviceInfoId;
    }

    public static void failWithError(AddUserConfiguredDeviceManager manager, MSmartError error) {
        manager.resetWithError(error);
    }

    public static DataDevice getDevice(AddUserConfiguredDeviceManager manager) {
        return manager.device;
    }

    /**
     * Each call counts toward the shared limit of three retries.
     */
    public static void retryWithError(AddUserConfiguredDeviceManager manager, MSmartError error) {
        manager.retryStep(error);
    }

    public static void runNextStep(AddUserConfiguredDeviceManager manager) {
        manager.runStep();
    }

    /**
     * 成功之后回调设备信息并重置
     */
    public static void completeConfigure(AddUserConfiguredDeviceManager manager) {
        // The bundle holds the device object under key "device" before reset sets the field to
        // null, so the caller still gets it.
        manager.retryCount = 0;
        if (manager.callback != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("device", manager.device);
            manager.callback.onComplete(bundle);
        }
        manager.reset(null);
    }

    public static RequestCallback getCallback(AddUserConfiguredDeviceManager manager) {
        return manager.callback;
    }

    /**
     * Needs to be the same object for registerListenerByPeriod and unregisterListener, so it is
     * built once per manager.
     */
    private RequestCallback<Bundle> routerCallback = new ConfiguredRouterDeviceCallback(AddUserConfiguredDeviceManager.this);

    @Override
    public void startConfigure(String ssid, RequestCallback<Bundle> callback) {
        // Bind status is checked by default.
        startConfigure(ssid, true, callback);
    }

    @Override
    public void startConfigure(String ssid, boolean checkBindStatus, RequestCallback<Bundle> callback) {
        // A null callback is rejected up front.
        Util.notNull(callback, "startConfigure callBack");
        LogUtils.i("AddUserConfiguredDeviceManager", "start add configured device: " + " ssid= " + ssid);

        //register event bus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(alarmAction);
        //create channel timeout
        MSmartSDK.getInstance().getAppContext().registerReceiver(receiver, intentFilter);
        this.step = AddUserConfiguredDeviceStep.FIND_DEVICE_IN_ROUTER;
        this.checkBindStatus = checkBindStatus;
        this.ssid = ssid;
        this.callback = callback;
        // Cleared so that channel events are ignored until this run reaches channel creation.
        channelCreating = false;
        // RUN
        this.runStep();
    }

    /**
     * 重试一下
     */
    private void retryStep(MSmartError error) {
        // Example: retries raise retryCount from 0 to 1, 2 and 3, and the fourth failure ends the
        // flow with resetWithError.
        if (retryCount >= 3) {
            resetWithError(error);
            return;
        }

        retryCount++;

        //retry , should send delete command to device
        if (retryCount == 1 && step == AddUserConfiguredDeviceStep.CHANNEL_IS_CREATE) {
            EventBus.getDefault().post(new RemoveDeviceChannelEvent(device));
        }

        LogUtils.i("AddUserConfiguredDeviceManager", "retry :" + step + "  times:" + retryCount);
        this.runStep();
    }

    private static Long getUserId() {
        // Falls back to -1 when no user ID is stored; the cast needs the stored value to be a
        // Long.
        return (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_USER_ID, -1L);
    }

    @Override
    public void reset(RequestCallback<Void> callback) {
        LogUtils.d("AddUserConfiguredDeviceManager", "start reset");
        // The receiver may already be unregistered by the channel event handler, so the
        // IllegalArgumentException is expected and only logged.
        try {
            if (receiver != null) {
                MSmartSDK.getInstance().getAppContext().unregisterReceiver(receiver);
            }
        } catch (IllegalArgumentException e) {
            LogUtils.d("AddUserConfiguredDeviceManager", "unregisterReceiver success!");
        }
        //unregister event bus
        EventBus.getDefault().unregister(this);

        // Stops pending TCP work and the router broadcast listener that FIND_DEVICE_IN_ROUTER
        // started.
        TcpManager.getInstance().reset(null);
        BroadcastManager.getInstance().unregisterListener(routerCallback);

        // From resetWithError this is a ConfiguredFailureCallback carrying the error;
        // completeConfigure passes null.
        Util.callOnSuccess(callback, null);

        // step, callback, checkBindStatus and deviceInfoId are not cleared here; startConfigure
        // overwrites all but deviceInfoId.
        ssid = null;
        device = null;
        channelCreating = false;
        retryCount = 0;
        LogUtils.d("AddUserConfiguredDeviceManager", "clean info");
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CreateDeviceChannelEvent event) {
        if (channelCreating) {
            LogUtils.d("AddUserConfiguredDeviceManager", "create transport receive CreateDeviceChannelEvent : " + event.toString());
            boolean isSuccess = event.isSuccess();
            DataDevice eventDevice = event.getDataDevice();

            if (device.getSN().equalsIgnoreCase(eventDevice.getSN())) {
                LogUtils.d("AddUserConfiguredDeviceManager", "cancel alarm time : " + alarmAction);
                AlarmManager am = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(alarmAction);
                // Same action, request code 0 and flag as in createTransportChannel, so this
                // PendingIntent matches the pending alarm and cancel removes it.
                PendingIntent sender = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                am.cancel(sender);//channel event received, cancel alarm time
                try {
                    if (receiver != null) {
                        MSmartSDK.getInstance().getAppContext().unregisterReceiver(receiver);
                    }
                } catch (IllegalArgumentException e) {
                    LogUtils.d("AddUserConfiguredDeviceManager", "unregisterReceiver success!");
                }
                if (isSuccess) {
                    LogUtils.d("AddUserConfiguredDeviceManager", "create transport success" + eventDevice.toString());
                    step = AddUserConfiguredDeviceStep.INSERT_SQLITE;
                    // The device from the event replaces the stored one and is marked LAN online
                    // before it is inserted.
                    device = eventDevice;
                    device.setLanOnlineStatus(true);
                    runStep();
                } else {
                    LogUtils.d("AddUserConfiguredDeviceManager", "create transport failed");
                    // the next channel attempt sets a new timeout alarm, so listen for it again
                    MSmartSDK.getInstance().getAppContext().registerReceiver(receiver, new IntentFilter(alarmAction));
                    //create transport failed,retry with remove channel
                    step = AddUserConfiguredDeviceStep.REMOVE_DEVICE_CHANNEL;
                    retryStep(new MSmartError(4079));
                }
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RemoveDeviceChannelSuccessEvent event) {
        LogUtils.d("AddUserConfiguredDeviceManager", "receive RemoveDeviceChannelSuccessEvent : " + event.toString());
        createTransportChannel();
    }

    private void createTransportChannel() {
        LogUtils.d("AddUserConfiguredDeviceManager", "create transport channel");
        // Set before posting so that a CreateDeviceChannelEvent sent in reply is not dropped by
        // the handler's gate.
        channelCreating = true;

        EventBus.getDefault().post(new MakeLanDeviceOnlineEvent(device));

        LogUtils.d("AddUserConfiguredDeviceManager", "start alarm time : " + alarmAction);
        //start alarm time, it fires if CreateDeviceChannelEvent has not been received within 12s
        AlarmManager am = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(alarmAction);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for this action, so one timeout
        // is pending at a time.
        PendingIntent sender = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // 当前时间加上12秒，得到闹铃开启的时间
        long newTime = Calendar.getInstance().getTimeInMillis() + 12000L;
        am.set(AlarmManager.RTC_WAKEUP, newTime, sender);
    }

    // receiver of the create channel timeout alarm
    BroadcastReceiver receiver = new ConfiguredChannelTimeoutReceiver(AddUserConfiguredDeviceManager.this);

    /**
     * Ends the flow through reset, passing the error on in a failure callback.
     */
    private void resetWithError(MSmartError error) {
        reset(new ConfiguredFailureCallback(this, error));
    }
}
