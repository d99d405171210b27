/*
 * Runs sound-wave network setup of an appliance as a step machine. startConfigure sets currentStep
 * to ENABLE_WIFI and runCurrentStep dispatches on it. Async callbacks, EventBus events and a
 * timeout alarm then set the next step and call back in through the static accessors. The router
 * credentials are encoded to PCM audio and played, then UDP broadcasts are awaited. Next, a
 * default device id is replaced, A0 data is fetched for first-generation devices, a channel is
 * built under a 12-second alarm, and the device is stored. reportProgress and retryStep report
 * each step or rerun it, and reset tears everything down after success or failure.
 */
package com.branoro.msmartsdk.middleware.device.family.configure;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.text.TextUtils;

import com.aw.SoundAuthentication;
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
import com.branoro.msmartsdk.common.task.AsyncTaskHelper;
import com.branoro.msmartsdk.common.task.AsyncTaskResult;
import com.branoro.msmartsdk.common.task.AsyncTaskSession;
import com.branoro.msmartsdk.common.task.CallableTask;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import unnamed.CreateChannelTimeoutReceiver;
import unnamed.EnableWifiCallback3;
import unnamed.FailureNotifyCallback;
import unnamed.GetAoInformationCallback3;
import unnamed.VoiceSendCallback;
import unnamed.VoiceUdpResponseCallback;
import unnamed.WriteDeviceIdCallback4;

/**
 * 声波直联配置设备
 */
public class ConfigureVoiceDeviceManager implements IConfigureVoiceDeviceManager {

    private final String TAG = "ConfigureVoiceDeviceManager";

    /**
     * 将基本数据填入
     */
    private String ssid;
    /**
     * The router SSID and password go into the sound payload, and reset clears both. ssid and
     * configureCallback are not cleared by reset.
     */
    private String routerSsid;
    private String routerPassword;
    private String deviceName;
    private RequestCallback<Bundle> configureCallback;

    /**
     * 总步骤
     */
    private int totalStepCount = ConfigureVoiceDeviceStep.values().length;

    /**
     * 是否结束配置
     */
    private boolean isFinished;

    /**
     * 是否进入了取消状态
     */
    private boolean isCancelled;

    /**
     * 目前重试的次数
     */
    private int retryCount;


    private byte [] voiceData;
    private AsyncTaskSession voiceTaskSession;
    private DataDevice device;


    //建立链路超时的闹钟监听
    BroadcastReceiver alarmReceiver;
    /**
     * True only from createTransportChannel until a CreateDeviceChannelEvent for this device's SN
     * arrives or reset runs. It gates that event handler.
     */
    private boolean isWaitingChannel;
    /**
     * The alarm Intent and the receiver's IntentFilter share this action. stopTimingReceiver
     * rebuilds the same Intent so its cancel matches the alarm set here.
     */
    private final String createChannelAction = "time_action_create_channel_msc";

    /**
     * Shared between the broadcast task's worker and stopConfigure. Both release it through
     * releaseAudioTrack, which nulls the field.
     */
    private AudioTrack audioTrack;


    //声波库
    private SoundAuthentication soundAuthentication = new SoundAuthentication();


    /**
     * 当前运行的步骤
     */
    private ConfigureVoiceDeviceStep currentStep;


    private AsyncTaskHelper asyncTaskHelper = new AsyncTaskHelper(false);

    public ConfigureVoiceDeviceManager() {
        super();

        // Built once per manager so the same instances can be registered and unregistered across
        // runs. Android and BroadcastManager match listeners by instance.
        alarmReceiver = new CreateChannelTimeoutReceiver(this);
        udpResponseCallback = new VoiceUdpResponseCallback(this);
    }

    // Accessors used by the step callbacks and the timeout receiver.
    public static ConfigureVoiceDeviceStep setCurrentStep(ConfigureVoiceDeviceManager manager, ConfigureVoiceDeviceStep step) {
        // These accessors take the manager explicitly because the callback classes sit in another
        // package and cannot reach the private members. Setting the step runs nothing by itself,
        // so startCurrentStep must follow.
        manager.currentStep = step;
        return step;
    }

    public static DataDevice getConfigureDevice(ConfigureVoiceDeviceManager manager) {
        return manager.device;
    }

    public static DataDevice setConfigureDevice(ConfigureVoiceDeviceManager manager, DataDevice device) {
        manager.device = device;
        return device;
    }

    public static void startCurrentStep(ConfigureVoiceDeviceManager manager) {
        manager.runCurrentStep();
    }

    public static void notifyProgress(ConfigureVoiceDeviceManager manager) {
        manager.reportProgress();
    }

    /**
     * Retries the current step, or reports the failure once its retries are used up.
     */
    public static void failAtCurrentStep(ConfigureVoiceDeviceManager manager, MSmartError error) {
        manager.retryStep(error);
    }

    public static void notifyFailure(ConfigureVoiceDeviceManager manager, MSmartError error) {
        manager.reportFailure(error);
    }

    public static RequestCallback<Bundle> getCallback(ConfigureVoiceDeviceManager manager) {
        return manager.configureCallback;
    }

    public static RequestCallback<Bundle> getBroadcastListener(ConfigureVoiceDeviceManager manager) {
        return manager.udpResponseCallback;
    }

    public static String getDeviceSsid(ConfigureVoiceDeviceManager manager) {
        return manager.ssid;
    }

    /**
     * The sound-wave payload carries no random code, so voiceData is normally unset; an all-zero
     * code is then returned, which the UDP callback never accepts (it skips all-zero codes).
     */
    public static byte[] getRandomCodeBytes(ConfigureVoiceDeviceManager manager) {
        return manager.voiceData != null ? manager.voiceData : new byte[2];
    }







    //Async Task --------------------------------------------------------------------------------------------------------------------

    class VoiceBroadcastTask extends CallableTask<Integer,Void>{


        /**
         * Builds the payload, encodes it to 16-bit mono PCM at 16000 Hz and plays it on the worker
         * thread. A charset or PCM encoding failure returns code 4089, and success returns an
         * empty result to VoiceSendCallback.
         */
        @Override
        public AsyncTaskResult<Void> call() {

            byte[] ssid_pack;
            byte[] pass_pack;
            String ssid_str;
            String pass_str;

            try {
                // 声波认证传输的phone使用默认值
                ssid_pack = routerSsid.getBytes();
                pass_pack = routerPassword.getBytes();
                // The String(byte[], String) constructor is what declares
                // UnsupportedEncodingException. getBytes uses the platform default charset, so the
                // text survives the round trip when that default is UTF-8.
                ssid_str = new String(ssid_pack, "utf-8");
                pass_str = new String(pass_pack,"utf-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return getFailureTaskResult(4089,
                        Code.getCodeMessage(4089),null);
            }

            // Joins three fields with the ::div:: separator. For example, router "Home" and
            // password "pw" give the fixed leading value, then ::div::Home::div::pw.
            String str = "15923456789" + "::div::" + ssid_str + "::div::" + pass_str;
            short[] pcm_data = soundAuthentication.nativeEncodeStrToPcm(str);
            if (pcm_data == null) {
                LogUtils.e(TAG, "encode error");

                return getFailureTaskResult(4089,
                        Code.getCodeMessage(4089),
                        null);

            } else {
                LogUtils.d(TAG, "pcm_data len = " + pcm_data.length);

                // getMinBufferSize returns bytes. Each 16-bit sample takes two bytes, so sendLen
                // below is half of it in samples; for example, 1280 bytes give 640 samples per
                // write.
                int minBufferSize = AudioTrack.getMinBufferSize(16000,
                        AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);

                // Reuses a track left in the field, and stores a new one there so stopConfigure
                // can release it during playback.
                AudioTrack track = audioTrack;
                if(track == null){
                    track = new AudioTrack(AudioManager.STREAM_MUSIC, 16000,
                            AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                            minBufferSize, AudioTrack.MODE_STREAM);
                    audioTrack = track;
                }
                int sendLen = 0;
                sendLen = minBufferSize / 2;
                track.play();
                // Writes fixed-size chunks plus a short tail. For example, 1500 samples with
                // sendLen 640 are written as 640 at offset 0, 640 at 640 and 220 at 1280, then m=3
                // stops because 1920 is not below 1500. Blocking writes in MODE_STREAM keep the
                // task running until all samples are queued.
                for (int m = 0; m * sendLen < pcm_data.length; m++) {
                    if(pcm_data.length - m * sendLen >= sendLen){
                        track.write(pcm_data, m * sendLen, sendLen);
                    }else{
                        track.write(pcm_data, m * sendLen, pcm_data.length - m * sendLen);
                    }
                }
                // Released after the last write, so a rerun of VOICE_BROADCAST creates a fresh
                // track.
                releaseAudioTrack();
                return getSuccessTaskResult(null,null);
            }

        }

        @Override
        protected void onCancel() {
            super.onCancel();
        }
    }

    /**
     * The null check and the nulling afterwards make a second call, from the task or from
     * stopConfigure, do nothing.
     */
    private void releaseAudioTrack() {
        if (audioTrack != null) {
            audioTrack.flush();
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }






    //事件处理 -------------------------------------------------------------------------------------------------------------------


    /**
     * 事件回调
     *
     * @param event CreateDeviceChannelEvent
     */
    public void onEventMainThread(CreateDeviceChannelEvent event) {
        // Events arriving while no channel is pending are ignored.
        if (isWaitingChannel) {
            LogUtils.d(TAG, "receive CreateDeviceChannelEvent : " + event.toString());
            boolean isSuccess = event.isSuccess();
            DataDevice dataDevice = event.getDataDevice();
            // An event for a different SN is ignored and leaves the wait and the alarm running.
            if (device.getSN().equalsIgnoreCase(dataDevice.getSN())) {
                LogUtils.d(TAG, "cancel alarm time : " + createChannelAction);
                // Cancelling the alarm and unregistering its receiver first stops the timeout from
                // firing for this attempt, whichever branch follows.
                stopTimingReceiver();

                if (isSuccess) {
                    // The event's device replaces the local one, so the record inserted into the
                    // database is the one carried back by the channel event.
                    device = dataDevice;
                    reportProgress();
                    currentStep = ConfigureVoiceDeviceStep.INSERT_SQLITE;
                    runCurrentStep();
                } else {
                    // On failure, retryStep reruns REMOVE_DEVICE_CHANNEL, which posts
                    // RemoveDeviceChannelEvent. The RemoveDeviceChannelSuccessEvent handler then
                    // calls createTransportChannel again, and that schedules a new alarm. The
                    // receiver is re-registered for that alarm because stopTimingReceiver just
                    // unregistered it.
                    currentStep = ConfigureVoiceDeviceStep.REMOVE_DEVICE_CHANNEL;
                    // The channel is created again after removal, so its timeout alarm must
                    // still be received.
                    MSmartSDK.getInstance().getAppContext().registerReceiver(alarmReceiver,
                            new IntentFilter(createChannelAction));
                    retryStep(new MSmartError(4081));
                }
                isWaitingChannel = false;
            }
        }
    }


    /**
     * 事件回调
     *
     * @param event RemoveDeviceChannelSuccessEvent
     */
    public void onEventMainThread(RemoveDeviceChannelSuccessEvent event) {
        // Runs on any RemoveDeviceChannelSuccessEvent while registered, with no check of
        // isWaitingChannel or the device in the event.
        LogUtils.d(TAG, "receive RemoveDeviceChannelSuccessEvent : " + event.toString());
        createTransportChannel();
    }







    /**
     * Unregisters from EventBus first so no event drives a step mid-teardown, then stops the alarm
     * and resets the shared managers. It clears the per-run fields and only then invokes callback.
     * It runs after the final success report and on every reported failure.
     */
    public void reset(RequestCallback<Void> callback){
        LogUtils.d(TAG,"start reset");

        EventBus.getDefault().unregister(this);


        //注销掉时钟监听器
        stopTimingReceiver();
        // isCancelled is true only while teardown runs and is set false again before return.
        // retryStep therefore only skips during reset.
        isCancelled = true;

        TcpManager.getInstance().reset(null);
        WifiConnectivityManager.getInstance().reset(null);
        BroadcastManager.getInstance().unregisterListener(udpResponseCallback);
        LogUtils.d(TAG, "reset success");

        routerSsid     = null;
        routerPassword = null;
        deviceName     = null;

        retryCount    = 0;
        isFinished  =false;
        device = null;
        isWaitingChannel = false;
        isCancelled=false;


        LogUtils.d(TAG,"clean info");

        // Invoked after the fields are cleared. reportFailure depends on this to pass its error
        // on.
        Util.callOnSuccess(callback,null);
    }









    private void reportProgress(){
        //每次进入就下一次重试的准备
        retryCount = 0;

        //向上层应用汇报一次进度
        if(configureCallback!=null){
            Bundle bundle = new Bundle();
            bundle.putInt("configure_device_total_step",totalStepCount);   //总共的配置步骤
            // Step numbers start at 1. For example, WRITE_DEVICE_ID with ordinal 3 is reported as
            // step 4 of totalStepCount 8.
            bundle.putInt("configure_device_current_step",currentStep.ordinal()+1);          //当前步骤(下标从1开始)
            bundle.putString("configure_device_description",currentStep.toString());            //当前步骤的描述
            bundle.putBoolean("configure_device_is_finished",isFinished);


            // The threshold is SoftAP ordinal 3. The device is therefore attached from
            // GET_AO_INFORMATION (voice ordinal 4) onward, which includes INSERT_SQLITE and
            // REMOVE_DEVICE_CHANNEL.
            if(currentStep.ordinal()>ConfigureSoftApDeviceStep.GET_BASE_INFORMATION.ordinal()){
                bundle.putSerializable("configure_device_device",device);                        //家电描述
            }

            configureCallback.onComplete(bundle);
        }

        // After the final report, reset unregisters everything, so a finished run needs no further
        // call.
        if(isFinished){
            reset(null);
        }
    }



    private void reportFailure(final MSmartError error){
        // routerSsid is logged here because reset clears it next.
        LogUtils.e(TAG,"call on failure : " + error.toString() + "   start reconnect router ap : " + routerSsid);

        // The error is wrapped in FailureNotifyCallback, which reset receives as its completion
        // callback after teardown.
        reset(new FailureNotifyCallback(this, error));
    }





    /**
     * Dispatches once on currentStep. Async steps return at once and their callback or event sets
     * the next step. Steps that skip ahead call reportProgress, set the next step and recurse.
     */
    private void runCurrentStep() {

        switch (currentStep){


            case ENABLE_WIFI:
                LogUtils.i(TAG,"start enable wifi");
                // EnableWifiCallback3 receives the manager so it can set and start the next step.
                WifiConnectivityManager.getInstance().setWifiEnabled(true, new EnableWifiCallback3(this));
                break;







            case VOICE_BROADCAST:
                LogUtils.i(TAG,"start send voice package");

                 // The task runs through asyncTaskHelper, and VoiceSendCallback gets its result.
                 voiceTaskSession=asyncTaskHelper.submitTask(new VoiceBroadcastTask(),new VoiceSendCallback(this));
                 break;


            case GET_UDP_RESPONSE:
                LogUtils.i(TAG, "start get udp response");

                BroadcastFilter filter = new BroadcastFilter();
                // With a null or empty ssid no rule is added, so broadcasts from any device reach
                // the callback.
                if (!TextUtils.isEmpty(ssid)) {
                    filter.addRules("SSID", ssid); //只接收指定SSID的设备的广播
                }
                // The listener registers for the period Integer.MAX_VALUE and stays until reset
                // unregisters it.
                BroadcastManager.getInstance().registerListenerByPeriod(Integer.MAX_VALUE, udpResponseCallback, filter);
                break;





            case WRITE_DEVICE_ID:
                LogUtils.i(TAG, "start write deviceID:"+device.toString());

                //如果之前就是已经设置过的，那就不设置deviceId这个步骤)
                if(device.getHexDeviceId().equals(Util.getDeviceId(null, null))){
                    TcpManager tcpManager = TcpManager.getInstance();
                    String ip = device.getIP();
                    int port = device.getPort();
                    byte applianceType = device.getType();
                    String SSID = device.getSSID();
                    String SN = device.getSN();

                    DataBodyNetAssignDevIDRequest dataBody = new DataBodyNetAssignDevIDRequest();
                    // The new id comes from the device's SSID and SN. The header below still
                    // addresses the device by the default id, which is the id it currently holds.
                    dataBody.mDeviceID = Util.getDeviceId(SSID, SN);
                    dataBody.mDeviceSN = SN;
                    DataMessageAppliances dataMessage = new DataMessageAppliances(
                            applianceType,
                            Util.getDeviceId(null, null),//null表示使用默认值
                            (byte) 0,
                            (short) 0,
                            (short) 67);
                    dataMessage.mDataBody = dataBody;

                    // 5000 is passed as the send timeout, and WriteDeviceIdCallback4 handles the
                    // reply or the failure.
                    tcpManager.send(ip, port, 5000, dataMessage, new WriteDeviceIdCallback4(this));

                }else{

                    LogUtils.d(TAG,"no need to write deviceId : " + device.getHexDeviceId());
                    // The report runs before the step changes, so it describes WRITE_DEVICE_ID,
                    // step 4, before step 5 starts.
                    reportProgress();
                    //如果不需要设置ID, 则直接进行下一步
                    currentStep = ConfigureVoiceDeviceStep.GET_AO_INFORMATION;
                    runCurrentStep();
                }

                break;






            case GET_AO_INFORMATION:
                LogUtils.d(TAG,"configure type " + device.getConfigureType() +" 如果为第一代配网，则获取A0;如果为第二代配网，则下一步");

                // Type 1 skips to the channel step. Type 0 and any unknown value fetch A0, and an
                // unknown value is also logged as a warning.
                switch (device.getConfigureType()){

                    case 1://第二代配网，不需要获取A0信息
                        reportProgress();
                        currentStep = ConfigureVoiceDeviceStep.CHANNEL_IS_CREATE;
                        runCurrentStep();
                        break;

                    // 0：第一代配网
                    case 0:
                        requestDeviceInformation();
                        break;


                    default:
                        LogUtils.w(TAG,"configure type invalid!");
                        requestDeviceInformation();
                        break;
                }


                break;






            case CHANNEL_IS_CREATE:
                createTransportChannel();
                break;





            case INSERT_SQLITE:
                LogUtils.i(TAG,"insert device to sql");

                DBManager       dbManager = DBManager.getInstance();
                // The cast needs the stored preference to be a Long. When it is unset,
                // INVALID_FAMILY_ID is returned and the device is inserted under that id.
                Long             familyId = (Long) SharedPreferencesUtils.getParam(
                        MSmartSDK.getInstance().getAppContext(),
                        Const.SP_KEY_CURRENT_FAMILY_ID,
                        DataFamily.INVALID_FAMILY_ID);//那个Family中

                LogUtils.i(TAG, "insert device : " + device.toString() + "  familyId" + familyId);

                dbManager.getDeviceDB().insertDevice(familyId,
                        device.getDeviceEntity(),
                        device.isActivated());
                // isFinished is set before reporting so the last Bundle carries
                // configure_device_is_finished true, and reportProgress then calls reset.
                isFinished=true;
                reportProgress();
                break;








            case REMOVE_DEVICE_CHANNEL:
                //删除链路，成功后重建
                EventBus.getDefault().post(new RemoveDeviceChannelEvent(device));
                //next -> onEvent RemoveDeviceChannelSuccessEvent


                break;




        }
    }


    @Override
    public void startConfigure(String ssid, String routerSsid, String routerPassword, String deviceName, RequestCallback<Bundle> callback) {
        // Checked before anything else, because every later report goes to this callback.
        Util.notNull(callback,"startConfigure callBack");


        // Null router credentials fail with code 4038 before any registration, so nothing needs
        // tearing down. Empty strings pass this check.
        if(routerPassword == null || routerSsid== null){
            LogUtils.e(TAG,"start configure failed : " + Code.getCodeMessage(4038));
            Util.callOnFailure(callback,4038);
            return;
        }


        // greenrobot EventBus throws if the same subscriber registers twice, so a repeated
        // startConfigure needs this check.
        if (!EventBus.getDefault().isRegistered(this)) {
            /**
             * 注册事件回调
             */
            EventBus.getDefault().register(this);
        }

        //配置计时器监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(createChannelAction);
        // stopTimingReceiver unregisters this receiver when a channel event arrives or reset runs.
        // The failure branch of the channel event registers it again.
        MSmartSDK.getInstance().getAppContext().registerReceiver(alarmReceiver, intentFilter);


        //配置参数
        this.ssid = ssid;
        this.routerSsid = routerSsid;
        this.routerPassword = routerPassword;
        this.deviceName = deviceName;
        // Stored before the first step because the broadcast task and the UDP filter read these
        // fields later.
        this.configureCallback = callback;

        currentStep = ConfigureVoiceDeviceStep.ENABLE_WIFI;
        runCurrentStep();
    }










    /**
     * 停止声波播放并释放AudioTrack
     */
    @Override
    public void stopConfigure(){

        // Only stops and releases audio. Listeners, the alarm and the EventBus registration stay
        // until reset.
        releaseAudioTrack();

    }





    private void createTransportChannel() {
        LogUtils.i(TAG, "create transport channel");

        // Set before posting, so a CreateDeviceChannelEvent delivered straight after the post is
        // still handled.
        isWaitingChannel = true;

        // The outcome arrives later as CreateDeviceChannelEvent, or the alarm fires first.
        EventBus.getDefault().post(new MakeLanDeviceOnlineEvent(device));//先让设备上线

        LogUtils.d(TAG, "start alarm time : " + createChannelAction);

        AlarmManager alarmManager = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(
                Context.ALARM_SERVICE);
        //设置闹钟,12秒后执行
        Intent intent = new Intent(createChannelAction);
        // Request code 0 and this action match the PendingIntent built in stopTimingReceiver.
        // FLAG_CANCEL_CURRENT replaces any earlier one, so only the latest alarm stays pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        // RTC_WAKEUP fires at wall-clock now plus 12000 ms even if the device sleeps, and
        // alarmReceiver handles the broadcast.
        alarmManager.set(AlarmManager.RTC_WAKEUP,
                Calendar.getInstance().getTimeInMillis() + 12000L,
                pendingIntent);

    }



    /**
     * 向设备请求A0信息
     */
    private void requestDeviceInformation() {
        LogUtils.i(TAG, "start get a0 information");

        // With no device nothing is sent and no callback runs.
        if (device != null) {
            TcpManager tcpManager = TcpManager.getInstance();
            String ip = device.getIP();
            int port = device.getPort();

            // The header uses the device's current id, protocol version and subtype, as reported
            // earlier in the run.
            DataMessageAppliances dataMessage = new DataMessageAppliances(
                    device.getType(),
                    device.getHexDeviceId(),
                    device.getProtocolVersion(),
                    device.getSubType(),
                    (short) 32);
            dataMessage.mDataBody = new DataBodyDevGetInformationRequest();

            // GetAoInformationCallback3 handles the reply with the same 5000 timeout as the id
            // write.
            tcpManager.send(ip, port, 5000, dataMessage, new GetAoInformationCallback3(this));
        }
    }






    /**
     * 取消建立链路的闹钟，并注销闹钟监听器
     */
    private void stopTimingReceiver() {
        AlarmManager alarmManager = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(
                Context.ALARM_SERVICE);
        Intent intent = new Intent(createChannelAction);
        // AlarmManager.cancel matches by Intent equality, so an equal Intent with the same action
        // and request code cancels the alarm set in createTransportChannel.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(pendingIntent);


        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
        // Catching it lets this run more than once, for example on a channel event and again in
        // reset.
        try {
            if (alarmReceiver != null) {
                MSmartSDK.getInstance().getAppContext().unregisterReceiver(alarmReceiver);
            }
        } catch (IllegalArgumentException e) {
            LogUtils.d(TAG, "unregisterReceiver success!");
        }
    }


    /**
     * 根据错误自动确定重试的策略
     *
     * @param error 当前步骤的错误
     */
    private void retryStep(MSmartError error) {

        // While reset is running, nothing is retried or reported.
        if (isCancelled){
            LogUtils.w(TAG,"task is cancelled,no need to retry");
            return;
        }

        // For example, failures seen with retryCount 0, 1 and 2 rerun the step with counts 1, 2
        // and 3. The next failure sees 3 and reports, so a step runs at most four times.
        if (retryCount >= 3) {
            reportFailure(error);
        } else {
            retryCount++;
            LogUtils.i(TAG, "retry :" + currentStep + "  times:" + retryCount);
            runCurrentStep();
        }
    }


     /**
      * Assigned in the constructor. The same instance is registered in GET_UDP_RESPONSE and
      * unregistered in reset, so BroadcastManager can match it.
      */
     private RequestCallback<Bundle> udpResponseCallback;
}
