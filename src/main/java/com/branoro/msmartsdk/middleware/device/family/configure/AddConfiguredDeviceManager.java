/*
 * Finds a device that is already configured on the home network and adds it to the local database.
 * startConfigure registers listeners, sets the step to router discovery and calls runCurrentStep.
 * Each later step starts work whose callback object is built with this manager and can read or
 * change its private state through the static accessors, then call runStep again. The steps cover
 * SSID-filtered broadcast discovery, writing a device ID and querying information over TCP,
 * channel creation guarded by a 12000 ms alarm, and the database insert. The fields step, device,
 * retryCount and channelPending are shared by those callbacks and the EventBus handlers.
 */
package com.branoro.msmartsdk.middleware.device.family.configure;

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
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.event.CreateDeviceChannelEvent;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.event.RemoveDeviceChannelEvent;
import com.branoro.msmartsdk.common.event.RemoveDeviceChannelSuccessEvent;
import com.branoro.msmartsdk.common.exception.MSmartError;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.BindDeviceBuildParams;
import com.branoro.msmartsdk.middleware.device.IAddConfiguredDevice;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.Calendar;

import unnamed.ChannelCreateTimeoutReceiver;
import unnamed.CallOnFailureCallback;
import unnamed.FindDeviceInRouterCallback;
import unnamed.GetA0InfoCallback;
import unnamed.WriteDeviceIdCallback;

/**
 * One instance runs one flow at a time, because all progress lives in instance fields that
 * startConfigure overwrites.
 */
public class AddConfiguredDeviceManager implements IAddConfiguredDevice {

    /**
     * 添加设备完成回调
     */
    private RequestCallback<Bundle> callback;

    /**
     * 查找配置后家电过程中的当前步骤
     */
    private AddConfiguredDeviceStep step;

    /**
     * 重试次数
     */
    private int retryCount;

    /**
     * 家庭中SSID
     */
    private String ssid;

    /**
     * 设备信息实体
     */
    private DataDevice device;

    /**
     * 创建设备链路超时广播接收器
     */
    BroadcastReceiver channelReceiver = new ChannelCreateTimeoutReceiver(this);

    /**
     * 创建设备链路超时闹钟的Action
     */
    private final String alarmAction = "time_action_create_channel_configured";

    /**
     * 创建设备链路过程
     */
    private boolean channelPending;

    /**
     * 在路由器中寻找家电回调
     */
    private RequestCallback<Bundle> findCallback = new FindDeviceInRouterCallback(this);

    // 供回调类访问内部状态的辅助方法
    public static DataDevice setDevice(AddConfiguredDeviceManager manager, DataDevice device) {
        manager.device = device;
        // Returns the same device, so a caller can store it and use it in one expression.
        return device;
    }

    /**
     * Only changes the step; nothing runs until runStep is called.
     */
    public static AddConfiguredDeviceStep setStep(AddConfiguredDeviceManager manager, AddConfiguredDeviceStep step) {
        manager.step = step;
        return step;
    }

    public static String getSsid(AddConfiguredDeviceManager manager) {
        return manager.ssid;
    }

    /**
     * Ends the flow at once, with no retry, by tearing down and reporting the error.
     */
    public static void failConfigure(AddConfiguredDeviceManager manager, MSmartError error) {
        manager.resetWithError(error);
    }

    /**
     * Returns the same instance that router discovery registers with BroadcastManager and that
     * reset unregisters.
     */
    public static RequestCallback getFindCallback(AddConfiguredDeviceManager manager) {
        return manager.findCallback;
    }

    /**
     * Reruns the current step unless the shared retry budget is used up.
     */
    public static void retryConfigure(AddConfiguredDeviceManager manager, MSmartError error) {
        manager.retryOrFail(error);
    }

    public static DataDevice getDevice(AddConfiguredDeviceManager manager) {
        return manager.device;
    }

    public static void runStep(AddConfiguredDeviceManager manager) {
        manager.runCurrentStep();
    }

    /**
     * The completion callback set by startConfigure; reset does not clear it.
     */
    public static RequestCallback getCallback(AddConfiguredDeviceManager manager) {
        return manager.callback;
    }

    private void runCurrentStep() {
        // A null step throws NullPointerException here, so step must be set before the first call,
        // and a step value with no case leaves the flow idle.
        switch (this.step) {
            case FIND_DEVICE_IN_ROUTER:
                LogUtils.i("AddConfiguredManager","start find device in router");
                BroadcastFilter filter = new BroadcastFilter();
                filter.addRules("SSID",this.ssid);
                // findCallback receives the broadcasts that match the stored SSID and stays
                // registered until reset unregisters it.
                BroadcastManager.getInstance().registerListenerByPeriod(10,findCallback,filter );
                break;
            case WRITE_DEVICE_ID:
                LogUtils.i("AddConfiguredManager","start write deviceID:" +this.device.toString());
                // An ID is written only while the device still carries the ID that
                // Util.getDeviceId returns for a null SSID and SN; any other ID skips straight to
                // the information query.
                if (device.getHexDeviceId().equals(Util.getDeviceId(null,null))) {
                    DataBodyNetAssignDevIDRequest body = new DataBodyNetAssignDevIDRequest();
                    body.mDeviceID = Util.getDeviceId(device.getSSID(), device.getSN());
                    body.mDeviceSN = device.getSN();
                    // The header is addressed with that same null-derived ID, because the device
                    // still holds it at this point.
                    DataMessageAppliances messageAppliances = new DataMessageAppliances(
                            device.getType(),
                            Util.getDeviceId(null,null),
                            (byte) 0,
                            (short) 0,
                            (short) 0x43);
                    messageAppliances.mDataBody = body;
                    // Sent with WriteDeviceIdCallback, which handles the reply and decides what
                    // comes next.
                    TcpManager.getInstance().send(device.getIP(), device.getPort(), BindDeviceBuildParams.WRITE_DEVICE_ID_TIMEOUT, messageAppliances,new WriteDeviceIdCallback(this));
                }else {
                    LogUtils.d("AddConfiguredManager","no need to write deviceId : "+device.getHexDeviceId());
                    step = AddConfiguredDeviceStep.GET_AO_INFORMATION;
                    // Recurses directly instead of waiting for a callback, since nothing was sent.
                    runCurrentStep();
                }
                break;
            case GET_AO_INFORMATION:
                LogUtils.i("AddConfiguredManager","start get a0 information");
                // Built from the device's current ID, protocol version and sub type, so the
                // earlier steps must already have filled these in.
                DataMessageAppliances informationRequest = new DataMessageAppliances(
                        device.getType(),
                        device.getHexDeviceId(),
                        device.getProtocolVersion(),
                        device.getSubType(),
                        (short) 0x0020);
                informationRequest.mDataBody = new DataBodyDevGetInformationRequest();
                // Reuses WRITE_DEVICE_ID_TIMEOUT as the timeout for this request.
                TcpManager.getInstance().send(device.getIP(), device.getPort(), BindDeviceBuildParams.WRITE_DEVICE_ID_TIMEOUT, informationRequest,new GetA0InfoCallback(this));
                break;
            case CHANNEL_IS_CREATE:
                createChannel();
                break;
            case INSERT_SQLITE:
                LogUtils.i("AddConfiguredManager","insert device to sql, mDevice.isLanOnline() = " + device.isLanOnline());
                // Falls back to DataFamily.INVALID_FAMILY_ID when no current family is stored, and
                // the device is inserted under whatever value results.
                Long mCurrentFamilyID = (Long)SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(),Const.SP_KEY_CURRENT_FAMILY_ID,DataFamily.INVALID_FAMILY_ID);
                DataDevice dataDevice = device;
                LogUtils.i("AddConfiguredManager","insert device : " +dataDevice.toString()+"  familyId"+mCurrentFamilyID);
                DBManager.getInstance().getDeviceDB().insertDevice( mCurrentFamilyID, dataDevice.getDeviceEntity(), dataDevice.isActivated());
                // Clears the retry budget before success is reported.
                retryCount=0;
                if ( callback != null ) {
                    Bundle value = new Bundle();
                    value.putSerializable( "device", device );
                    // The caller's completion runs before reset, so listeners and the device field
                    // are still in place while it executes.
                    callback.onComplete( value );
                }
                // Passes no reset callback, so this is teardown only.
                reset(null);
                break;
            case REMOVE_DEVICE_CHANNEL:
                // Only posts the removal; a later RemoveDeviceChannelSuccessEvent calls
                // createChannel for a fresh attempt.
                EventBus.getDefault().post(new RemoveDeviceChannelEvent(device));
                break;
        }
    }

    /**
     * retryCount is shared by all steps and zeroed only by reset or a successful insert, so
     * CONFIGURE_RETRY_TIMES (3) caps reruns for the whole flow: failures seen at counts 0, 1 and 2
     * each rerun the then-current step, and the next failure, at count 3, ends the flow.
     */
    private void retryOrFail(MSmartError error) {

        if (this.retryCount>= BindDeviceBuildParams.CONFIGURE_RETRY_TIMES) {
            resetWithError(error);
        }else{
            this.retryCount++;
            LogUtils.i("AddConfiguredManager","retry :"+this.step+"  times:"+this.retryCount);
            runCurrentStep();
        }
    }

    /**
     * Reports failure through reset's callback: reset finishes its teardown, then hands this
     * CallOnFailureCallback, holding this manager and the error, to Util.callOnSuccess.
     */
    private void resetWithError(MSmartError error) {
        reset(new CallOnFailureCallback(this,error));
    }

    /**
     * Sets channelPending before posting so that the reply event is accepted, then arms an
     * RTC_WAKEUP alarm 12000 ms after the current time; if no matching CreateDeviceChannelEvent
     * cancels it, its alarmAction broadcast reaches channelReceiver.
     */
    private void createChannel(){
        LogUtils.i("AddConfiguredManager","create transport channel");
        channelPending = true;
        EventBus.getDefault().post(new MakeLanDeviceOnlineEvent(device));
        LogUtils.d("AddConfiguredManager", "start alarm time : " + alarmAction);
        AlarmManager alarm = (AlarmManager)MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(alarmAction);
        // Uses request code 0 and the same action as the cancel path in onEventMainThread, so the
        // two PendingIntents match.
        PendingIntent pi = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarm.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + 12000, pi);
    }

    @Override
    public void startConfigure(String ssid, boolean islanonly,RequestCallback<Bundle> callback) {

    }

    /**
     * Ignored unless a channel request is pending, and acts only when the event's device SN equals
     * the stored one ignoring case; events for other devices change nothing.
     */
    public void onEventMainThread(CreateDeviceChannelEvent event){
        if (channelPending){
            LogUtils.d("AddConfiguredManager","receive CreateDeviceChannelEvent : "+event.toString());
            boolean isSuccess = event.isSuccess();
            DataDevice device = event.getDataDevice();
            if (this.device.getSN().equalsIgnoreCase(device.getSN())) {
                LogUtils.d("AddConfiguredManager", "cancel alarm time : " + alarmAction);
                AlarmManager alarmManager = (AlarmManager)MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(alarmAction);
                PendingIntent sender = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                alarmManager.cancel(sender);
                try {
                    // The receiver is dropped only on success; after a failure it stays
                    // registered, so the alarm armed by the retried createChannel can still be
                    // received.
                    if ( channelReceiver != null && isSuccess ) {
                        MSmartSDK.getInstance().getAppContext().unregisterReceiver( channelReceiver );
                    }
                } catch (IllegalArgumentException e){
                    LogUtils.d("AddConfiguredManager","unregisterReceiver success!");
                }
                if (isSuccess) {
                    this.step = AddConfiguredDeviceStep.INSERT_SQLITE;
                    // Replaces the stored device with the one from the event before inserting it.
                    this.device = device;
                    runCurrentStep();
                }else{
                    // Switches to channel removal, so the retry reruns REMOVE_DEVICE_CHANNEL
                    // rather than creation; error 4079 is what is reported if the retry budget is
                    // already spent.
                    this.step = AddConfiguredDeviceStep.REMOVE_DEVICE_CHANNEL;
                    retryOrFail(new MSmartError(4079));
                }
            }
        }
    }

    /**
     * Runs on every RemoveDeviceChannelSuccessEvent while this object is registered, with no SN or
     * pending check, and restarts channel creation and its alarm.
     */
    public void onEventMainThread(RemoveDeviceChannelSuccessEvent event){
        LogUtils.d("AddConfiguredManager","receive RemoveDeviceChannelSuccessEvent : "+event.toString());
        createChannel();
    }

    @Override
    public void reset(RequestCallback<Void> callBack) {
        LogUtils.d("AddConfiguredManager",  "start reset");
        try {
            if ( channelReceiver != null )
                MSmartSDK.getInstance().getAppContext().unregisterReceiver(channelReceiver);
        } catch (IllegalArgumentException e){
            LogUtils.d("AddConfiguredManager","unregisterReceiver success!");
        }
        // After this no EventBus handler of this object runs until startConfigure registers it
        // again.
        EventBus.getDefault().unregister(this);
        TcpManager.getInstance().reset(null);
        BroadcastManager.getInstance().unregisterListener( findCallback );
        Util.callOnSuccess( callBack, null );
        this.ssid = null;
        this.device = null;
        channelPending = false;
        this.retryCount = 0;
        LogUtils.d("AddConfiguredManager", "clean info");
    }


    @Override
    public void startConfigure(String ssid, RequestCallback<Bundle> callback) {
        // callback must be non-null, while ssid is not checked.
        Util.notNull(callback, "startConfigure callBack");
        LogUtils.i("AddConfiguredManager","start add configured device: "+" ssid= "+ssid );
        // Registers only when absent, since greenrobot EventBus rejects registering the same
        // subscriber twice and a repeated start need not follow a reset.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(alarmAction);
        // Registered on every start; reset or a successful channel event removes it again.
        MSmartSDK.getInstance().getAppContext().registerReceiver(channelReceiver, filter);
        // Fields are set before runCurrentStep, because the first step reads step and ssid.
        this.step = AddConfiguredDeviceStep.FIND_DEVICE_IN_ROUTER;
        this.ssid = ssid;
        this.callback = callback;
        this.channelPending = false;
        runCurrentStep();
    }
}
