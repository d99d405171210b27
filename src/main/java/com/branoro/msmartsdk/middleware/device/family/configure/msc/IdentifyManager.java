/*
 * Runs a step-by-step identification of a LAN device found by serial number, with the current
 * IdentifyStep acting as a small state machine. startIdentify registers for EventBus events and
 * the two alarm actions, stores the serial, timeout and caller callback, and starts processStep at
 * FIND_DEVICE_IN_ROUTER. Later steps are started by onReceive when a matching reply type arrives,
 * by the channel-creation event, or by handler objects given this manager. A finished step goes
 * through notifyProgress, which clears the retry count and reports to the caller, while a failure
 * goes through retryOrFail. The device, channel, step and retry count are shared mutable state
 * across these paths, and reset drops every registration and clears the per-run fields.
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
import com.branoro.msmartsdk.common.configure.InternalClient;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataBodyDevGetIdentificationRequest;
import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationRequest;
import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataBodyDevSendIdentification;
import com.branoro.msmartsdk.common.datas.DataBodyNetAssignDevIDRequest;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.datas.IDataHeaderAppliances;
import com.branoro.msmartsdk.common.event.CreateDeviceChannelEvent;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.event.RemoveDeviceChannelEvent;
import com.branoro.msmartsdk.common.event.RemoveDeviceChannelSuccessEvent;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;
import com.branoro.msmartsdk.common.net.socket.IReceiver;
import com.branoro.msmartsdk.common.net.socket.OnChannelTcpListener;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SecurityUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.Calendar;

import unnamed.GetA0InfoHandler;
import unnamed.IdentificationTimerHandler;
import unnamed.IdentifyFailureNotifyCallback;
import unnamed.IdentifyFindDeviceCallback;
import unnamed.IdentifyTimeoutReceiver;
import unnamed.MscIdentificationHandler;
import unnamed.WriteDeviceIdHandler;

/**
 * IReceiver supplies the reply bytes, OnChannelTcpListener only logs connect and disconnect, and
 * IIdentifyManager exposes startIdentify and reset.
 */
public class IdentifyManager implements IReceiver, OnChannelTcpListener, IIdentifyManager {

    private static String logTag = "IdentifyManager";

    private InternalClient client;

    private Context appContext;

    /**
     * True only between createChannel and the matching CreateDeviceChannelEvent, so channel events
     * that arrive at other times are ignored.
     */
    private boolean channelPending;

    /**
     * Zero selects the plain MSC identification message; any other value selects the timer
     * request, is sent as a single byte and is used as minutes for the alarm.
     */
    private int identifyTimeout;

    private IdentifyStep step;

    /**
     * Reported as totalStep, while currentStep is ordinal plus one, so the last enum constant
     * reports the same number as totalStep.
     */
    private int stepCount = IdentifyStep.values().length;

    private String deviceSn;

    private RequestCallback<Bundle> identifyCallback;

    private RequestCallback<Bundle> listenerCallback;

    /**
     * Retries of the current step so far; cleared by notifyProgress and reset.
     */
    private int retryCount;

    private DeviceChannel channel;

    /**
     * Set only when the device identification response arrives, and read by other classes through
     * isDeviceResponded.
     */
    private boolean deviceResponded = false;

    /**
     * Once true, notifyProgress attaches the device to the bundle and then resets the manager.
     */
    private boolean finished;

    private DataDevice device;

    private SecurityUtils securityUtils;

    /**
     * Registered in startIdentify for both alarm actions, and unregistered either in reset or when
     * the channel result arrives.
     */
    BroadcastReceiver alarmReceiver;

    /**
     * Throws NullPointerException when the SDK has no app context, so MSmartSDK must be
     * initialized first. The receiver and find-device callback are built once here and reused by
     * every run, since reset does not replace them.
     */
    public IdentifyManager() {
        alarmReceiver = new IdentifyTimeoutReceiver(this);
        appContext = MSmartSDK.getInstance().getAppContext();
        if (appContext == null) {
            throw new NullPointerException("MSmartSDK is not initialized !");
        }
        securityUtils = new SecurityUtils();
        listenerCallback = new IdentifyFindDeviceCallback(this);
    }

    // Accessors used by the step callbacks and the alarm receiver.
    public static DataDevice setDevice(IdentifyManager manager, DataDevice device) {
        manager.device = device;
        return device;
    }

    public static RequestCallback getFindDeviceCallback(IdentifyManager manager) {
        return manager.listenerCallback;
    }

    public static DeviceChannel setChannel(IdentifyManager manager, DeviceChannel channel) {
        manager.channel = channel;
        return channel;
    }

    public static IdentifyStep setStep(IdentifyManager manager, IdentifyStep step) {
        manager.step = step;
        return step;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static void retryCurrentStep(IdentifyManager manager, MSmartError error) {
        manager.retryOrFail(error);
    }

    public static DataDevice getDevice(IdentifyManager manager) {
        return manager.device;
    }

    public static void failIdentify(IdentifyManager manager, MSmartError error) {
        manager.onFailure(error);
    }

    public static DeviceChannel getChannel(IdentifyManager manager) {
        return manager.channel;
    }

    public static void notifyStepDone(IdentifyManager manager) {
        manager.notifyProgress();
    }

    public static void runCurrentStep(IdentifyManager manager) {
        manager.processStep();
    }

    public static RequestCallback getIdentifyCallback(IdentifyManager manager) {
        return manager.identifyCallback;
    }

    public static boolean isDeviceResponded(IdentifyManager manager) {
        return manager.deviceResponded;
    }


    /**
     * Each network step sends a LAN request encrypted with the device's decimal ID, with 5000 as
     * the timeout and the same number as the last argument of getLanEncrypt. It does not wait; the
     * next step begins in onReceive or in the step's handler.
     */
    private void processStep() {
        switch (step) {
            case FIND_DEVICE_IN_ROUTER:
                LogUtils.i(logTag, "start find device");
                BroadcastFilter filter = new BroadcastFilter();
                filter.addRules("SN", deviceSn);
                // Only a listener filtered by serial number is registered here; the step is left
                // from listenerCallback, which reset unregisters again.
                BroadcastManager.getInstance().registerListenerByPeriod(5, listenerCallback, filter);
                break;
            case WRITE_DEVICE_ID:
                LogUtils.i(logTag, "start write deviceID:" + device.toString());
                String oldDeviceId = device.getHexDeviceId();
                //check deviceId
                String newDeviceId = Util.getDeviceId(null, null);
                // The ID is written only when it equals the one Util.getDeviceId gives with no
                // SSID and no serial; any other ID skips straight to identification.
                if (oldDeviceId.equals(newDeviceId)) {
                    DataBodyNetAssignDevIDRequest request = new DataBodyNetAssignDevIDRequest();
                    // The new ID is derived from the device's SSID and serial.
                    String deviceId = Util.getDeviceId(device.getSSID(), device.getSN());
                    request.mDeviceID = deviceId;
                    request.mDeviceSN = device.getSN();
                    // Encrypted with the new ID converted to decimal, not with the device's stored
                    // ID.
                    byte[] data = securityUtils.getLanEncrypt(Util.hexToDecString(deviceId), (short) 67, (short) 3, request.toBytes());
                    client.execute(appContext, channel.getLanRequest(new WriteDeviceIdHandler(this), 5000, 3, data));
                } else {
                    LogUtils.d(logTag, "no need to write deviceId : " + device.getHexDeviceId());
                    // The finished step is reported while step still holds WRITE_DEVICE_ID, and
                    // only then does step advance; every transition in this class keeps that
                    // order.
                    notifyProgress();
                    step = IdentifyStep.MSC_IDENTIFICATION;
                    processStep();
                }
                break;
            case MSC_IDENTIFICATION:
                if (identifyTimeout == 0) {
                    LogUtils.i(logTag, "start send MSCIdentification ");
                    DataBodyDevSendIdentification identification = new DataBodyDevSendIdentification();
                    byte[] data = securityUtils.getLanEncrypt(device.getDecDeviceId(), (short) 139, (short) 1, identification.toBytes());
                    client.execute(appContext, channel.getLanRequest(new MscIdentificationHandler(this), 5000, 1, data));
                } else {
                    LogUtils.i(logTag, "start send DeviceIdentification ");
                    DataBodyDevGetIdentificationRequest request = new DataBodyDevGetIdentificationRequest();
                    // Cast to a byte, so a timeout above 127 does not keep its value in this
                    // field.
                    request.timeout = (byte) identifyTimeout;
                    byte[] data = securityUtils.getLanEncrypt(device.getDecDeviceId(), (short) 140, (short) 2, request.toBytes());
                    client.execute(appContext, channel.getLanRequest(new IdentificationTimerHandler(this), 5000, 2, data));
                }
                break;
            case GET_AO_INFORMATION:
                LogUtils.i(logTag, "start get a0 information");
                DataBodyDevGetInformationRequest request = new DataBodyDevGetInformationRequest();
                // By now the stored ID is either the original one or the one taken from the write
                // reply.
                byte[] data = securityUtils.getLanEncrypt(device.getDecDeviceId(), (short) 32, (short) 4, request.toBytes());
                client.execute(appContext, channel.getLanRequest(new GetA0InfoHandler(this), 5000, 4, data));
                break;
            case CHANNEL_IS_CREATE:
                createChannel();
                break;
            case INSERT_SQLITE:
                LogUtils.i(logTag, "insert device to sql");
                // The stored preference must be a Long, or the cast throws; if nothing is stored,
                // DataFamily.INVALID_FAMILY_ID is used.
                Long currentFamilyId = (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_CURRENT_FAMILY_ID, DataFamily.INVALID_FAMILY_ID);
                DataDevice dataDevice = device;
                LogUtils.i(logTag, "insert device : " + dataDevice.toString() + "  familyId" + currentFamilyId);
                DBManager.getInstance().getDeviceDB().insertDevice(currentFamilyId, dataDevice.getDeviceEntity(), dataDevice.isActivated());
                // Set before notifyProgress so the final bundle carries isFinished true plus the
                // device, and the manager is then reset.
                finished = true;
                notifyProgress();
                break;
            case REMOVE_DEVICE_CHANNEL:
                // Reached only through a failed channel creation; RemoveDeviceChannelSuccessEvent
                // then calls createChannel again.
                EventBus.getDefault().post(new RemoveDeviceChannelEvent(device));
                break;
            default:
                break;
        }
    }


    /**
     * With retryCount starting at 0, failures one to three rerun the step and raise it to 1, 2 and
     * 3; the fourth failure sees 3 and gives up, so a step gets four attempts.
     */
    private void retryOrFail(MSmartError error) {
        if (retryCount >= 3) {
            onFailure(error);
        } else {
            retryCount++;
            LogUtils.i(logTag, "retry :" + step + "  times:" + retryCount);
            processStep();
        }
    }

    private void onFailure(MSmartError error) {
        LogUtils.e(logTag, "call on failure : " + error.toString());
        // reset calls this callback's success path after teardown, and the callback holds the
        // error.
        reset(new IdentifyFailureNotifyCallback(this, error));
    }


    private void createChannel() {
        LogUtils.i(logTag, "create transport channel");
        // Set before posting, so a result event handled during the post still passes the
        // channelPending check.
        channelPending = true;
        EventBus.getDefault().post(new MakeLanDeviceOnlineEvent(device));
        // Twelve-second timeout with request code 0; the channel event handler cancels it with the
        // same action and code.
        startAlarm("time_action_create_channel_identify", 0, 12 * 1000);
    }


    /**
     * One-shot RTC_WAKEUP alarm time milliseconds from now, and FLAG_CANCEL_CURRENT replaces any
     * alarm pending with the same action and code; a timeout of 2 minutes, for example, becomes
     * 120000 ms.
     */
    private static void startAlarm(String action, int what, int time) {
        LogUtils.d(logTag, "start alarm time : " + action);
        AlarmManager alarmManager = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(action);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), what, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + time, pendingIntent);
    }

    private void notifyProgress() {
        // Cleared so each step gets its own retries.
        retryCount = 0;
        if (identifyCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("totalStep", stepCount);
            bundle.putInt("currentStep", step.ordinal() + 1);
            bundle.putString("currentStepDescription", step.toString());
            bundle.putBoolean("isFinished", finished);
            if (finished) {
                bundle.putSerializable("device", device);
            }
            identifyCallback.onComplete(bundle);
        }
        if (finished) {
            // A finished run tears down all registrations and clears its state.
            reset(null);
        }
    }

    @Override
    public void onConnected(String sn, String ip, int port) {
        LogUtils.i(logTag, "tcp connect : sn = " + sn + " | ip = " + ip + " | port = " + port);
    }

    @Override
    public void onDisconnected(String sn, String ip, int port) {
        LogUtils.i(logTag, "tcp disconnect : sn = " + sn + " | ip = " + ip + " | port = " + port);
    }

    /**
     * Handles the channel result only while one is pending and only for the same serial, compared
     * ignoring case.
     */
    public void onEventMainThread(CreateDeviceChannelEvent e) {
        if (channelPending) {
            LogUtils.d(logTag, "receive CreateDeviceChannelEvent : " + e.toString());
            boolean success = e.isSuccess();
            DataDevice dataDevice = e.getDataDevice();
            if (device.getSN().equalsIgnoreCase(dataDevice.getSN())) {
                LogUtils.d(logTag, "cancel alarm time : " + "time_action_create_channel_identify");
                AlarmManager alarmManager = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent("time_action_create_channel_identify");
                // The cancel matches the alarm because createChannel used the same action and
                // request code 0.
                alarmManager.cancel(PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT));
                try {
                    if (alarmReceiver != null) {
                        // Android throws IllegalArgumentException when the receiver is not
                        // registered, so the catch allows reset to unregister it a second time.
                        MSmartSDK.getInstance().getAppContext().unregisterReceiver(alarmReceiver);
                    }
                } catch (IllegalArgumentException exception) {
                    LogUtils.d(logTag, "unregisterReceiver success!");
                }
                // On success, CHANNEL_IS_CREATE is reported and the device from the event replaces
                // the stored one before it is inserted.
                if (success) {
                    notifyProgress();
                    step = IdentifyStep.INSERT_SQLITE;
                    device = dataDevice;
                    processStep();
                } else {
                    // The step is switched before retryOrFail, so a retry removes the channel and
                    // recreates it, while the fourth failure reports error 4080.
                    step = IdentifyStep.REMOVE_DEVICE_CHANNEL;
                    MSmartError error = new MSmartError(4080);
                    retryOrFail(error);
                }
                channelPending = false;
            }
        }
    }

    /**
     * Handled whether or not a channel is pending, and always restarts channel creation.
     */
    public void onEventMainThread(RemoveDeviceChannelSuccessEvent e) {
        LogUtils.d(logTag, "receive RemoveDeviceChannelSuccessEvent : " + e.toString());
        createChannel();
    }

    @Override
    public int onReceive(byte[] bytes) {
        // Dispatches on the parsed message type; types not listed are ignored, and the return
        // value is always 0.
        DataMessageAppliances dataMessageAppliances = Util.parse(bytes);
        if (dataMessageAppliances.mMessageType == IDataHeaderAppliances.MSG_TYPE_DEVICE_IDENTIFICATION_RESPONSE) {
            LogUtils.d(logTag, "response 0x808A success");
            deviceResponded = true;
            notifyProgress();
            step = IdentifyStep.GET_AO_INFORMATION;
            processStep();
        } else if (dataMessageAppliances.mMessageType == IDataHeaderAppliances.NET_ASSIGN_DEV_ID_RESPONSE) {
            LogUtils.d(logTag, "response write deviceID success : deviceID=" + dataMessageAppliances.mDeviceID + "\nresponse = " + dataMessageAppliances.toString());
            // The ID assigned by the reply replaces the stored one and keys every later request.
            device.setDeviceId(dataMessageAppliances.mDeviceID);
            notifyProgress();
            step = IdentifyStep.MSC_IDENTIFICATION;
            processStep();
        } else if (dataMessageAppliances.mMessageType == -32736) {
            LogUtils.d(logTag, "response get a0 information success : response = " + dataMessageAppliances.toString());
            // The LAN channel is released before the transport channel is created.
            channel.release();
            try {
                // Any other body type throws ClassCastException and leads to a retry of this step,
                // or error 4032 after the retries run out.
                DataBodyDevGetInformationResponse response = (DataBodyDevGetInformationResponse) dataMessageAppliances.mDataBody;
                device.setSubType(response.mDeviceSubType);
                device.setProtocolVersion(dataMessageAppliances.mDeviceProtocol);
                notifyProgress();
                step = IdentifyStep.CHANNEL_IS_CREATE;
                processStep();
            } catch (ClassCastException e) {
                LogUtils.e(logTag, "response getA0Information failed : " + e.toString());
                step = IdentifyStep.GET_AO_INFORMATION;
                MSmartError error = new MSmartError(4032);
                retryOrFail(error);
            }
        } else if (dataMessageAppliances.mMessageType == IDataHeaderAppliances.MSG_TYPE_MSC_IDENTIFICATION_RESPONSE) {
            LogUtils.d(logTag, "response 0x808B success");
            notifyProgress();
            step = IdentifyStep.GET_AO_INFORMATION;
            processStep();
        } else if (dataMessageAppliances.mMessageType == IDataHeaderAppliances.MSG_TYPE_DEVICE_IDENTIFICATION_START_TIMER_RESPONSE) {
            // Does not advance the step; starts an alarm of identifyTimeout minutes with request
            // code 1 (3 gives 180000 ms), and the alarm receiver takes over from there.
            int time = identifyTimeout;
            LogUtils.d(logTag, "response 0x808C,start timer");
            startAlarm("time_action_device_identification", 1, time * 60 * 1000);
        }
        return 0;
    }


    @Override
    public void reset(RequestCallback<Void> callback) {
        LogUtils.d(logTag, "start reset");
        EventBus.getDefault().unregister(this);
        try {
            if (alarmReceiver != null) {
                MSmartSDK.getInstance().getAppContext().unregisterReceiver(alarmReceiver);
            }
        } catch (IllegalArgumentException exception) {
            LogUtils.d(logTag, "unregisterReceiver success!");
        }
        if (channel != null) {
            channel.release();
        }
        BroadcastManager.getInstance().unregisterListener(listenerCallback);
        Util.callOnSuccess(callback, null);
        deviceSn = null;
        device = null;
        channelPending = false;
        finished = false;
        retryCount = 0;
        LogUtils.d(logTag, "clean info");
    }


    @Override
    public void startIdentify(String sn, int timeout, RequestCallback<Bundle> callback) {
        // A null callback is rejected before anything else runs; a null or empty serial reports
        // 4038 and registers nothing.
        Util.notNull(callback, "startIdentifyBySDK callBack");
        if (TextUtils.isEmpty(sn)) {
            LogUtils.e(logTag, "start identify by sdk failed : " + Code.getCodeMessage(4038));
            Util.callOnFailure(callback, 4038);
        } else {
            // EventBus registration is guarded because a manager may already be registered,
            // whereas the receiver is registered again on every call.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("time_action_create_channel_identify");
            iFilter.addAction("time_action_device_identification");
            MSmartSDK.getInstance().getAppContext().registerReceiver(alarmReceiver, iFilter);
            // Each run gets a new InternalClient.
            client = new InternalClient(false);
            deviceSn = sn;
            identifyCallback = callback;
            identifyTimeout = timeout;
            channelPending = false;
            step = IdentifyStep.FIND_DEVICE_IN_ROUTER;
            channelPending = false;
            processStep();
        }
    }
}
