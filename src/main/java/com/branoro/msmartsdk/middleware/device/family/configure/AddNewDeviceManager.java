/*
 * Takes a new device through a fixed series of setup steps: enable Wi-Fi, join the router, join
 * the device's own access point, read its base information, assign an id over TCP if it lacks one,
 * send the router credentials, switch the device's Wi-Fi mode, rejoin the router, find the device
 * there by broadcast, open a channel and store it in the device database. startConfigure saves the
 * inputs and runs the first step. Each step starts an asynchronous action and hands it a callback
 * object built with this manager, which reaches private state through the static accessors.
 * Channel creation is signalled through EventBus events and guarded by a 12-second alarm. reset
 * tears everything down and rejoins the router.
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
import com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeRequest;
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

import unnamed.ConnectMideaApCallback;
import unnamed.ConnectRouterApCallback;
import unnamed.EnableWifiCallback;
import unnamed.FindDeviceInRouterCallback2;
import unnamed.FindRouterApCallback;
import unnamed.GetAoInformationCallback;
import unnamed.GetBaseInfoCallback;
import unnamed.NewChannelTimeoutReceiver;
import unnamed.NewDeviceFailureCallback;
import unnamed.ReconnectCallback;
import unnamed.SwiftApToStaCallback;
import unnamed.WriteDeviceIdCallback2;
import unnamed.WriteWifiConfigureCallback;

/**
 * 新加入设备
 */

public class AddNewDeviceManager implements IAddNewDevice{
	
	/**
	 * Broadcast action of the channel-creation timeout alarm; the alarm intent and the timeout
	 * receiver's filter both use it, so they must stay equal.
	 */
	private final String channelAction = "time_action_create_channel_new";
	private DataDevice device = new DataDevice();
	private String routerSsid;//发送给设备的路由器ssid
	private String routerPassword;//发送给设备的路由器密码
	private String routerScanResult;//发送给设备的网络加密方式
	private String mideaApSsid;//要配置的设备热点
	private String extraInfo = "";//额外信息
	private AddNewDeviceStep step;//当前步骤
	/**
	 * Counts every enum constant, REMOVE_DEVICE_CHANNEL included, so the reported total is not
	 * only the steps of a normal run.
	 */
	private int totalSteps = AddNewDeviceStep.values().length;//共有多少个步骤
	private RequestCallback<Bundle> callback;//上层回调
	/**
	 * Set back to zero by reportProgress, so the retry limit applies to each step on its own.
	 */
	private int retryCount;//当前步骤已经重试的次数
	BroadcastReceiver channelTimeoutReceiver = new NewChannelTimeoutReceiver(this);//主控创建信道超时监听器
	/**
	 * Only while this is true are CreateDeviceChannelEvent posts handled; startCreateChannel sets
	 * it.
	 */
	private boolean channelCreating;//创建信道标记
	private boolean finished;
	private Long totalStartTime;//记录添加设备用时
	private Long stepStartTime;//记录每个步骤的开始时间
	/**
	 * Set by reset so that a callback arriving after teardown does not restart a step through
	 * retryStep; clearState clears it again.
	 */
	private boolean cancelled;//记录任务是否被取消
	/**
	 * Kept as fields so that reset can unregister the same instances that were registered with
	 * BroadcastManager.
	 */
	private RequestCallback<Bundle> baseInfoCallback = new GetBaseInfoCallback(this);
	private RequestCallback<Bundle> routerFindCallback = new FindDeviceInRouterCallback2(this);
	
	public AddNewDeviceManager() {
	
	}

	/**
	 * Static accessors give any code holding a manager, such as the callback objects built with
	 * this, access to private fields and steps.
	 */
	public static DataDevice setDevice(AddNewDeviceManager manager, DataDevice device) {
		manager.device = device;
		return device;
	}

	public static RequestCallback getBaseInfoCallback(AddNewDeviceManager manager) {
		return manager.baseInfoCallback;
	}

	public static AddNewDeviceStep setStep(AddNewDeviceManager manager, AddNewDeviceStep step) {
		manager.step = step;
		return step;
	}

	public static String setRouterScanResult(AddNewDeviceManager manager, String routerScanResult) {
		manager.routerScanResult = routerScanResult;
		return routerScanResult;
	}

	public static void retryStepOf(AddNewDeviceManager manager, MSmartError error) {
		manager.retryStep(error);
	}

	public static void reportProgressOf(AddNewDeviceManager manager) {
		manager.reportProgress();
	}

	public static void failAndResetOf(AddNewDeviceManager manager, MSmartError error) {
		manager.failAndReset(error);
	}

	public static void runSteps(AddNewDeviceManager manager) {
		manager.runCurrentStep();
	}

	public static DataDevice getDevice(AddNewDeviceManager manager) {
		return manager.device;
	}

	public static RequestCallback getRouterFindCallback(AddNewDeviceManager manager) {
		return manager.routerFindCallback;
	}

	public static RequestCallback getCallback(AddNewDeviceManager manager) {
		return manager.callback;
	}

	public static void clearStateOf(AddNewDeviceManager manager) {
		manager.clearState();
	}

	/**
	 * Fails with code 4038 before anything is registered when the password, access-point SSID or
	 * router SSID is null; extraInfo and routerCapabilities may be null.
	 */
	@Override
	public void startConfigure(String ssid, String routerSsid, String routerPassword, String routerCapabilities, String extraInfo,
			RequestCallback<Bundle> callback) {
		Util.notNull(callback, "startConfigure callBack");
		if (routerPassword == null || ssid == null || routerSsid == null){
			LogUtils.e("AddNewDeviceManager", "start configure failed : " + Code.getCodeMessage(4038));
			Util.callOnFailure(callback, 4038);
			return;
		}
		// The check is needed because EventBus throws when the same subscriber registers twice,
		// for example on a second call without a reset in between.
		if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		//注册广播
		IntentFilter filter = new IntentFilter();
        filter.addAction(channelAction);
        MSmartSDK.getInstance().getAppContext().registerReceiver(channelTimeoutReceiver, filter);
        
		// Starts from a blank device and clears cancelled, so the guard in retryStep does not
		// block a fresh run after an earlier reset.
		this.device = new DataDevice();
		this.cancelled = false;
		this.mideaApSsid = ssid;
		this.routerSsid = routerSsid;
		this.routerPassword = routerPassword;
		this.routerScanResult = routerCapabilities;
		this.extraInfo = extraInfo;
		this.callback = callback;
		step = AddNewDeviceStep.ENABLE_WIFI;
		finished = false;
		channelCreating = false;
		stepStartTime = System.currentTimeMillis();
		totalStartTime = stepStartTime;
		runCurrentStep();
	}
	
	/**
	 * Each case first logs the time spent since stepStartTime under the name of the previous enum
	 * step and then restarts the clock. When WRITE_DEVICE_ID is skipped, the GET_AO_INFORMATION
	 * log therefore covers only that skip.
	 */
	private void runCurrentStep(){
		switch (step) {
		case ENABLE_WIFI:
			LogUtils.i("AddNewDeviceManager", "start connect enable wifi");
			WifiConnectivityManager.getInstance().setWifiEnabled(true, new EnableWifiCallback(this));
			break;
		case FIND_ROUTER_AP:
			logStepElapsed(AddNewDeviceStep.ENABLE_WIFI.name(), stepStartTime);
			stepStartTime = System.currentTimeMillis();
			LogUtils.i("AddNewDeviceManager", "start find router ap");
			WifiConnectivityManager.getInstance().connect(routerSsid, routerPassword, routerScanResult, false,
					new FindRouterApCallback(this));
			break;
		case CONNECT_MIDEA_AP:
			logStepElapsed(AddNewDeviceStep.FIND_ROUTER_AP.name(), stepStartTime);
			stepStartTime = System.currentTimeMillis();
			if (mideaApSsid != null){
				LogUtils.i("AddNewDeviceManager", "start connect midea ap:" + mideaApSsid);
			}
			// Joins the device access point with a fixed password and capabilities string, not
			// with the router credentials.
			WifiConnectivityManager.getInstance().connect(mideaApSsid, "12345678", "[WPA2-PSK-CCMP][ESS]", true, new ConnectMideaApCallback(this));
			break;
		case GET_BASE_INFORMATION:
			logStepElapsed(AddNewDeviceStep.CONNECT_MIDEA_AP.name(), stepStartTime);
			stepStartTime = System.currentTimeMillis();
			LogUtils.i("AddNewDeviceManager", "start get base information");
			BroadcastFilter filter = new BroadcastFilter();
			filter.addRules("SSID", mideaApSsid);
			BroadcastManager.getInstance().findDeviceImmediately(baseInfoCallback, filter);
			break;
		case WRITE_DEVICE_ID:// 写(主控)DeviceId
			logStepElapsed(AddNewDeviceStep.GET_BASE_INFORMATION.name(), stepStartTime);
			stepStartTime = System.currentTimeMillis();
			// Sends status 0 for the device's SN before the id is written; CONNECT_ROUTER_AP later
			// sends status 1.
			setDeviceStatus(0);
			LogUtils.i("AddNewDeviceManager", "start write deviceID:" + device.toString());
			// The device has no assigned id when its id equals the one Util.getDeviceId gives for
			// null SSID and SN. A new id derived from its SSID and SN is then written, and the
			// message is still addressed with the null-derived id the device carries.
			if (device.getHexDeviceId().equals(Util.getDeviceId(null, null))){
				DataBodyNetAssignDevIDRequest assignRequest = new DataBodyNetAssignDevIDRequest();
				assignRequest.mDeviceID = Util.getDeviceId(device.getSSID(), device.getSN());
				assignRequest.mDeviceSN = device.getSN();
				//消息类型67：写入设备ID
				DataMessageAppliances assignMessage = new DataMessageAppliances(device.getType(), Util.getDeviceId(null, null), (byte) 0, (short) 0, (short) 67);
				assignMessage.mDataBody = assignRequest;
				TcpManager.getInstance().send(device.getIP(), device.getPort(), 
						5000,
						assignMessage,
						new WriteDeviceIdCallback2(this));
			}else{
				// Progress is reported while step is still WRITE_DEVICE_ID, so currentStep names
				// that step, and GET_AO_INFORMATION then runs at once through a recursive call.
				LogUtils.d("AddNewDeviceManager", "no need to write deviceId : " + device.getHexDeviceId());
				reportProgressOf(this);
				step = AddNewDeviceStep.GET_AO_INFORMATION;
				runSteps(this);
			}
			break;
		case GET_AO_INFORMATION:
			logStepElapsed(AddNewDeviceStep.WRITE_DEVICE_ID.name(), stepStartTime);
			stepStartTime = System.currentTimeMillis();
			LogUtils.i("AddNewDeviceManager", "start get a0 information");
			DataMessageAppliances infoMessage = new DataMessageAppliances(device.getType(), device.getHexDeviceId(), device.getProtocolVersion(), device.getSubType(),
					(short) 32);
			infoMessage.mDataBody = new DataBodyDevGetInformationRequest();
			TcpManager.getInstance().send(device.getIP(), device.getPort(),
					5000,
					infoMessage,
					new GetAoInformationCallback(this));
			break;
		case WRITE_WIFI_CONFIGURE:
			logStepElapsed(AddNewDeviceStep.GET_AO_INFORMATION.name(), stepStartTime);
			stepStartTime = System.currentTimeMillis();
			LogUtils.i("AddNewDeviceManager", "start write wifi configure");
			//路由器配置信息
			DataMessageAppliances wifiMessage = new DataMessageAppliances(device.getType(), device.getHexDeviceId(), device.getProtocolVersion(), device.getSubType(),
					(short) 104);
			DataBodyNetConfigWifiRequest wifiRequest = new DataBodyNetConfigWifiRequest();
			// The encryption mode sent is the ordinal of the security type parsed from the
			// router's scan capabilities string, so the order of WifiSecurityType constants is
			// part of the message.
			wifiRequest.encryptMode = (byte) WifiSecurityType.getScanResultSecurity(routerScanResult).ordinal();
			// The SSID and password lengths count bytes in the default charset. Both are cast to
			// byte, so a value of 200 becomes -56.
			wifiRequest.ssidLenght = (byte) routerSsid.getBytes().length;
			wifiRequest.ssidContent = routerSsid;
			wifiRequest.passwordLenght = (byte) routerPassword.getBytes().length;
			wifiRequest.passwordContent = routerPassword;
			wifiMessage.mDataBody = wifiRequest;
			TcpManager.getInstance().send(device.getIP(), device.getPort(), 
					5000,
					wifiMessage,
					new WriteWifiConfigureCallback(this));
			break;
		case SWIFT_AP_TO_STA:
			logStepElapsed(AddNewDeviceStep.WRITE_WIFI_CONFIGURE.name(), stepStartTime);
			stepStartTime = System.currentTimeMillis();
			LogUtils.i("AddNewDeviceManager", "start swift ap to sta");
			DataMessageAppliances switchMessage = new DataMessageAppliances(device.getType(), device.getHexDeviceId(), device.getProtocolVersion(), device.getSubType(),
					(short) 129);
			DataBodyNetSwitchWifiModeRequest body = new DataBodyNetSwitchWifiModeRequest();
			body.mode = 2;
			switchMessage.mDataBody = body;
			TcpManager.getInstance().send(device.getIP(), device.getPort(), 
					5000,
					switchMessage,
					new SwiftApToStaCallback(this));
			break;
		case CONNECT_ROUTER_AP:
			logStepElapsed(AddNewDeviceStep.SWIFT_AP_TO_STA.name(), stepStartTime);
			stepStartTime = System.currentTimeMillis();
			setDeviceStatus(1);
			LogUtils.i("AddNewDeviceManager", "start connect router ap");
			WifiConnectivityManager.getInstance().connect(routerSsid, routerPassword, routerScanResult, true, new ConnectRouterApCallback(this));
			break;
		case FIND_DEVICE_IN_ROUTER:
			logStepElapsed(AddNewDeviceStep.CONNECT_ROUTER_AP.name(), stepStartTime);
			stepStartTime = System.currentTimeMillis();
			LogUtils.i("AddNewDeviceManager", "start find device in router");
			BroadcastFilter broadcastFilter = new BroadcastFilter();
			broadcastFilter.addRules("SSID", mideaApSsid);
			// Without an SN the broadcast listener matches on the access-point SSID alone; with
			// one, both SSID and SN must match.
			if (device != null && !TextUtils.isEmpty(device.getSN())){
				broadcastFilter.addRules("SN", device.getSN());
			}
			BroadcastManager.getInstance().registerListenerByPeriod(10, routerFindCallback, broadcastFilter);
			break;
		case CHANNEL_IS_CREATE:
			logStepElapsed(AddNewDeviceStep.FIND_DEVICE_IN_ROUTER.name(), stepStartTime);
			stepStartTime = System.currentTimeMillis();
			startCreateChannel();
			break;
		case INSERT_SQLITE:
			logStepElapsed(AddNewDeviceStep.CHANNEL_IS_CREATE.name(), stepStartTime);
			stepStartTime = System.currentTimeMillis();
			LogUtils.i("AddNewDeviceManager", "insert device to sql");
			// Reads the current family id from shared preferences, falling back to
			// DataFamily.INVALID_FAMILY_ID when none is stored; the value is cast to Long.
			Long familyId = (Long)SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(),
					Const.SP_KEY_CURRENT_FAMILY_ID, DataFamily.INVALID_FAMILY_ID);
			LogUtils.i("AddNewDeviceManager", "insert device : " + device.toString() + "  familyId" + familyId);
			DBManager.getInstance().getDeviceDB().insertDevice(familyId, device.getDeviceEntity(), device.isActivated());
			// finished must be set before reportProgress, which then adds the device to the bundle
			// and calls reset(null), rejoining the router and clearing state.
			finished = true;
			reportProgressOf(this);
			long end = System.currentTimeMillis();
			LogUtils.w("AddNewDeviceManager", "总耗时: " + String.valueOf(end - totalStartTime));
			break;
		case REMOVE_DEVICE_CHANNEL:
			// The result arrives as RemoveDeviceChannelSuccessEvent, whose handler starts channel
			// creation again.
			EventBus.getDefault().post(new RemoveDeviceChannelEvent(device));
			break;
		default://其他状态情况，不需要处理
			break;
		}
	}
	
	/**
	 * Allows three re-runs of the current step: with retryCount at 0, 1 and 2 it is incremented
	 * and the step runs again. At 3 the error is passed to failAndReset, so a step is tried four
	 * times in all.
	 */
	private void retryStep(MSmartError error){
		if (cancelled || device == null){
			LogUtils.w("AddNewDeviceManager","task is cancelled,no need to retry");
			return;
		}
		if (retryCount >= 3){
			failAndReset(error);
			return;
		}else{
			retryCount++;
			LogUtils.i("AddNewDeviceManager", "retry :" + step + "  times:" + retryCount);
			runSteps(this);
		}
	}
	
	/**
	 * 进度回调
	 */
	private void reportProgress(){
		// Clearing here means a step that succeeds after retries gives the next step a full set of
		// retries.
		retryCount = 0;//清零重试次数
		if (callback != null){
			Bundle bundle = new Bundle();
			bundle.putInt("totalStep", totalSteps);
			// Steps are reported from 1: ENABLE_WIFI, ordinal 0, is sent as currentStep 1 of
			// totalSteps.
			bundle.putInt("currentStep", step.ordinal() + 1);
			bundle.putString("currentStepDescription", step.toString());
			bundle.putBoolean("isFinished", finished);
			if (finished){//全部步骤都完成的情况
				bundle.putSerializable("device", device);
			}
			callback.onComplete(bundle);
		}
		if (finished){//全部步骤完成时
			reset(null);
		}
	}
	
	/**
	 * error must not be null, since its toString is called when routerSsid is set. The caller is
	 * told of the failure through NewDeviceFailureCallback passed to reset, after the router
	 * reconnect.
	 */
	private void failAndReset(MSmartError error){
		if (routerSsid != null){
			LogUtils.e("AddNewDeviceManager", "call on failure : " + error.toString() + "   start reconnect router ap : "+ routerSsid + " password :" + "******");
		}
		reset(new NewDeviceFailureCallback(this, error));
	}
	
	/**
	 * Sets channelCreating before posting MakeLanDeviceOnlineEvent, because EventBus may deliver
	 * the resulting CreateDeviceChannelEvent on the same thread before the post returns.
	 */
	private void startCreateChannel(){
    	LogUtils.i("AddNewDeviceManager", "create transport channel");
    	channelCreating = true;
    	EventBus.getDefault().post(new MakeLanDeviceOnlineEvent(device));//连接或创建信道
        //创建信道超时
        LogUtils.d("AddNewDeviceManager", "start alarm time : " + channelAction);
        AlarmManager am = (AlarmManager)MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(channelAction);
        // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier timeout intent for this
        // action, so only the latest alarm, 12000 ms from now, fires.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        am.set(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis() + 12000L, pendingIntent);
    }
	
    @Override
	public void reset(RequestCallback<Void> callback){
    	LogUtils.d("AddNewDeviceManager","start reset");
    	//注销监听器
		EventBus.getDefault().unregister(this);//注销EventBus监听器
		//注销广播
		try{
			if(channelTimeoutReceiver != null){
				MSmartSDK.getInstance().getAppContext().unregisterReceiver(channelTimeoutReceiver);
			}
		}catch(IllegalArgumentException iae){
			LogUtils.d("AddNewDeviceManager", "unregisterReceiver success!");
		}
		// Marks the task cancelled so that late step callbacks calling retryStep stop instead of
		// re-running a step.
		cancelled = true;
		//清理资源
		TcpManager.getInstance().reset(null);
		BroadcastManager.getInstance().unregisterListener(baseInfoCallback);
		BroadcastManager.getInstance().unregisterListener(routerFindCallback);
		WifiConnectivityManager.getInstance().reset(null);
		// With router credentials still held, the phone rejoins the router and the caller's
		// callback is passed on to ReconnectCallback. Otherwise the state is cleared here and
		// success is reported at once.
		if (routerSsid != null){
			LogUtils.d("AddNewDeviceManager","start reconnect : " + routerSsid + "   password : " + "******");
			WifiConnectivityManager.getInstance().connect(routerSsid, routerPassword, routerScanResult, false, new ReconnectCallback(this, callback));
		}else{
			LogUtils.d("AddNewDeviceManager","reset success");
			clearState();
			Util.callOnSuccess(callback, null);
		}
	}
    
    /**
     * 记录每个步骤的耗时
     * @param step
     * @param startTime
     */
    private static void logStepElapsed(String step, Long startTime){
    	long end = System.currentTimeMillis();
    	LogUtils.w("AddNewDeviceManager",step + "完成： \n" + "耗时：" + String.valueOf(end - startTime));
    }
	
	/**
	 * Leaves callback, step, extraInfo and the timing fields as they are; only the next
	 * startConfigure sets them again.
	 */
	private void clearState(){
		mideaApSsid = null;
		routerSsid = null;
		routerPassword = null;
		routerScanResult = null;
		retryCount = 0;
		device = null;
		finished = false;
		cancelled = false;
		channelCreating = false;
		LogUtils.d("AddNewDeviceManager", "clean info");
	}
    
    /**
     * Returns false after printing the stack trace when SstInitFactory throws SstException; device
     * must be non-null.
     */
    private boolean setDeviceStatus(int status){
		try {
			SstInitFactory.INSTANCE.setDeviceStatusBySn(device.getSN(), status);
		} catch (SstException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
    
    /****************************************** Event ****************************************************/
	
    public void onEventMainThread(CreateDeviceChannelEvent event){
		
		// Events that arrive while no channel is being created, or for another device's SN
		// compared without case, are ignored.
		if (!channelCreating){
			return;
		}
		LogUtils.d("AddNewDeviceManager", "receive CreateDeviceChannelEvent : " + event.toString());
		boolean success = event.isSuccess();
		DataDevice eventDevice = event.getDataDevice();
		if (device.getSN().equalsIgnoreCase(eventDevice.getSN())){
			// 取消创建信道的超时定时器,移除广播接收器
			LogUtils.d("AddNewDeviceManager", "cancel alarm time : " + channelAction);
			AlarmManager am = (AlarmManager) MSmartSDK.getInstance().getAppContext().getSystemService(Context.ALARM_SERVICE);
	        Intent alarmIntent = new Intent(channelAction);
	        // Builds an intent equal to the one in startCreateChannel, with the same action and
	        // request code 0, so the alarm manager matches and cancels that pending alarm.
	        PendingIntent pendingIntent = PendingIntent.getBroadcast(MSmartSDK.getInstance().getAppContext(), 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);	        
	        am.cancel(pendingIntent);	       
			try{
				if(channelTimeoutReceiver != null){
					MSmartSDK.getInstance().getAppContext().unregisterReceiver(channelTimeoutReceiver);
				}
			}catch(IllegalArgumentException iae){
				LogUtils.d("AddNewDeviceManager","unregisterReceiver success!");
			}
			// On success, progress is reported while step is still CHANNEL_IS_CREATE, and then the
			// event's device replaces the stored one before it is inserted into the database.
			if (success){//如果成功连接信道
				reportProgressOf(this);
				device = eventDevice;
				step = AddNewDeviceStep.INSERT_SQLITE;
				runCurrentStep();
			}else{
				// On failure the retry re-runs REMOVE_DEVICE_CHANNEL, and the removal result
				// restarts channel creation; after three re-runs failAndReset gives up with code
				// 4078.
				step = AddNewDeviceStep.REMOVE_DEVICE_CHANNEL;
				retryStep(new MSmartError(4078));
			}
			channelCreating = false;
		}
	}	
	
    /**
     * 移除信道通知 
     * @param event
     */
    public void onEventMainThread(RemoveDeviceChannelSuccessEvent event){
		LogUtils.d("AddNewDeviceManager", "receive RemoveDeviceChannelSuccessEvent : " + event.toString());
		IntentFilter filter = new IntentFilter();
		filter.addAction(channelAction);
		MSmartSDK.getInstance().getAppContext().registerReceiver(channelTimeoutReceiver, filter);
		startCreateChannel();
	}



}
