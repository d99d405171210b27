/*
 * Implements the SDK's user-device API on Android. Public calls are routed to local databases,
 * HTTP posts, Wi-Fi and broadcast managers, and task or callback objects that do the longer work.
 * The constructor needs the SDK's app context. It registers with EventBus, takes one snapshot of
 * the device-type table and builds one of each configuration helper. release undoes the
 * registration and stops scanning and direct-AP configuration. Most public methods check their
 * arguments and the stored current user id, report a numeric code through the listener on failure,
 * and otherwise hand this instance to a task or handler, which reaches private helpers through the
 * static accessors.
 */
package com.branoro.msmartsdk.middleware.device.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.content.DeviceTypeName;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.content.manager.IDeviceDB;
import com.branoro.msmartsdk.common.content.manager.IUserDeviceDB;
import com.branoro.msmartsdk.common.content.manager.IUserFriendDB;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataType;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOfflineEvent;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.event.MakeWanDeviceOfflineEvent;
import com.branoro.msmartsdk.common.event.MakeWanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.exception.Code;
import de.greenrobot.event.EventBus;
import com.loopj.android.http.RequestParams;
import com.branoro.msmartsdk.common.interfaces.IRelease;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.UserRequest;
import com.branoro.msmartsdk.common.net.secsmarts.sst.SstInitFactory;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.AddNewUserDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.AddUserConfiguredDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureDeviceByManualSwitch;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.RequestShareDeviceManager;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;
import com.branoro.msmartsdk.openapi.device.MSmartDeviceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.UserDeviceListCallback;
import unnamed.UserDeviceListTask;
import unnamed.GetDeviceBySsidTask;
import unnamed.DeleteDeviceTask2;
import unnamed.UnbindDeviceTask;
import unnamed.ConfigureDeviceTask;
import unnamed.ConfigureDeviceWithTokenTask;
import unnamed.ConfigureDeviceTask2;
import unnamed.ResumeTask;
import unnamed.StopTask;
import unnamed.ModifyDeviceTask2;
import unnamed.AddDeviceBySsidCallback;
import unnamed.ApplianceInfoResultType2;
import unnamed.ApplianceInfoResponseHandler2;
import unnamed.ApplianceUserListResultType;
import unnamed.ApplianceUserListResponseHandler;
import unnamed.ShareDeviceCallback;
import unnamed.BaseResultType;
import unnamed.ShareResponseHandler;
import unnamed.BindDeviceTask;
import unnamed.AddDeviceTask;
import unnamed.AddDeviceWithSubTypeTask;
import unnamed.ScanResultCallback;
import unnamed.ShareDeviceToken;
import unnamed.ShareDeviceHandler;
import unnamed.ShareDeviceTask;
import unnamed.CancelShareDeviceTask;
import unnamed.ShareUserListResultToken;
import unnamed.ShareUserListHandler;
import unnamed.NoOpListener;
import unnamed.ScanRouterCallback;
import unnamed.ScanRouterListCallback;
import unnamed.DeleteDeviceTask3;
import unnamed.DeleteAndConfigureTask3;
import unnamed.ResetConfigureCallback2;
import unnamed.ConfiguredDeviceListTask;

/**
 * MSmartDeviceManager实现类 用户设备功能模块
 */
public class MSmartUserDeviceManagerImpl implements IRelease, MSmartDeviceManager {

    private static final String TAG = "MSmartUserDeviceManagerImpl";
    /**
     * 模块初始化标志
     */
    private boolean initialized = false;
    /**
     * Application context taken from the SDK at construction; getDeviceNameBySSID passes it to
     * DataType to build display names.
     */
    private Context context;

    /**
     * Holds the broadcast listener registered by startScanDeviceInWifi, so a second start can
     * unregister the first one and stopScanDeviceInWifi and release know which listener to remove.
     */
    private RequestCallback<Bundle> scanDeviceInWifiListener;

    /**
     * 设备数据库对象，用于dataType查询
     */
    private List<DataType> deviceTypes;

    /**
     * 分享设备管理对象
     */
    private RequestShareDeviceManager shareDeviceManager;

    /**
     * 配置设备管理实现
     */
    private AddNewUserDeviceManager addNewUserDeviceManager;

    /**
     * 配置电器管理实现
     */
    private ConfigureDeviceManager configureDeviceManager;

    /**
     * 配置SoftAp电器管理
     */
    private ConfigureSoftApDeviceManager configureSoftApDeviceManager;

    /**
     * 手动切换配置电器管理实现
     */
    private ConfigureDeviceByManualSwitch configureDeviceByManualSwitch;

    /**
     * 配置用户电器管理实现
     */
    private AddUserConfiguredDeviceManager addUserConfiguredDeviceManager;
    /**
     * Builds RequestParams for the device and share calls posted below; tasks and handlers reach
     * it through getDeviceRequest.
     */
    private DeviceRequest deviceRequest;
    /**
     * Builds the share-user-list request and is exposed to other classes through getUserRequest.
     */
    private UserRequest userRequest;
    private final int version = 1;

    /**
     * Throws NullPointerException when the SDK has no app context yet, so MSmartSDK must be
     * initialized before this is built. The TCP manager singleton is created only if none exists.
     * This object is registered on the default EventBus, which keeps a reference to it until
     * release unregisters it. All device types are read once, so types added to the database later
     * are not seen by getDeviceNameBySSID.
     */
    public MSmartUserDeviceManagerImpl() {
        if (!initialized) {
            context = MSmartSDK.getInstance().getAppContext();
            if (context == null) {
                throw new NullPointerException("MSmartSDK is not initialized!");
            }
            if (TcpManager.getInstance() == null) {
                TcpManager.create(context);
            }
            EventBus.getDefault().register(this);
            deviceTypes = DBManager.getInstance().getDeviceDB().queryAllTypes();
            shareDeviceManager = new RequestShareDeviceManager();
            deviceRequest = new DeviceRequest();
            userRequest = new UserRequest();
            addUserConfiguredDeviceManager = new AddUserConfiguredDeviceManager();
            addNewUserDeviceManager = new AddNewUserDeviceManager();
            configureDeviceManager = new ConfigureDeviceManager();
            configureSoftApDeviceManager = new ConfigureSoftApDeviceManager();
            configureDeviceByManualSwitch = new ConfigureDeviceByManualSwitch();
            initialized = true;
            LogUtils.i(TAG, "UserDeviceManagerImpl initialize success");
        }
    }

    /* (non-Javadoc)
     * @see com.branoro.msmartsdk.openapi.device.MSmartDeviceManager#identifyBySDK(java.lang.String, com.branoro.msmartsdk.openapi.MSmartMapListener)
     */
    @Override
    public void identifyBySDK(String qrCode, MSmartMapListener listener) {
    }

    @Override
    public void identifyByDevice(int mode, String appId, MSmartMapListener listener, MSmartStatusNotifyListener statusListener) {

    }

    /* (non-Javadoc)
     * @see com.branoro.msmartsdk.openapi.device.MSmartDeviceManager#getConfigureTypeByQRCode(java.lang.String)
     */
    @Override
    public int getConfigureTypeByQRCode(String qrCode) {
        // Order matters: the MSC test runs first and validates the code with its mode part
        // removed, so an MSC code whose remainder is valid yields 6102 rather than 6101. Empty
        // input gives 1002, any other valid code 6101, and everything else 6104.
        int result;
        if (TextUtils.isEmpty(qrCode)) {
            result = 1002;
        } else if (Util.isQRCodeMSC(qrCode) && isQRCodeValid(Util.getQRCodeWithoutMode(qrCode))) {
            result = 6102;
        } else if (isQRCodeValid(qrCode)) {
            result = 6101;
        } else {
            result = 6104;
        }
        return result;
    }

    /* (non-Javadoc)
     * @see com.branoro.msmartsdk.openapi.device.MSmartDeviceManager#isDeviceAP(java.lang.String)
     */
    @Override
    public boolean isDeviceAP(String ssid) {
        // The SSID test used throughout this class; addDeviceBySSID and the configure methods call
        // the same Util test directly.
        return Util.isMideaDevice(ssid);
    }

    /* (non-Javadoc)
     * @see com.branoro.msmartsdk.openapi.device.MSmartDeviceManager#getDeviceTypeFromSSID(java.lang.String)
     */
    @Override
    public String getDeviceTypeFromSSID(String ssid) {
        // Returns an empty string, never null, when the SSID fails the isDeviceAP check; otherwise
        // the type byte parsed from the SSID is turned into its string form.
        return isDeviceAP(ssid) ? Util.convertDeviceTypeToString(Util.getDeviceTypeFromSSID(ssid)) : "";
    }

    /* (non-Javadoc)
     * @see com.branoro.msmartsdk.openapi.device.MSmartDeviceManager#getSSIDFromQRCode(java.lang.String)
     */
    @Override
    public String getSSIDFromQRCode(String qrCode) {
        // Invalid codes give null here, while getSNFromQRCode hands invalid input back unchanged.
        return !isQRCodeValid(qrCode) ? null : Util.getSSIDFromQRCode(qrCode);
    }

    /* (non-Javadoc)
     * @see com.branoro.msmartsdk.openapi.device.MSmartDeviceManager#isQRCodeValid(java.lang.String)
     */
    @Override
    public boolean isQRCodeValid(String qrCode) {
        return Util.isQRCodeValid(qrCode);
    }

    /* (non-Javadoc)
     * @see com.branoro.msmartsdk.openapi.device.MSmartDeviceManager#getSNFromQRCode(java.lang.String)
     */
    @Override
    public String getSNFromQRCode(String qrCode) {
        // An invalid code is returned as is rather than as null, so callers always get a string
        // back for a non-null argument.
        return !isQRCodeValid(qrCode) ? qrCode : Util.getSNFromQRCode(qrCode);
    }


    /* (non-Javadoc)
     * @see com.branoro.msmartsdk.openapi.device.MSmartDeviceManager#addDeviceBySSID(java.lang.String, com.branoro.msmartsdk.openapi.MSmartMapListener)
     */
    @Override
    public void addDeviceBySSID(String ssid, MSmartMapListener listener) {
        // Delegates with isTryHard set to true.
        addDeviceBySSID(ssid, true, listener);
    }

    @Override
    public void addDeviceBySSID(String ssid, boolean isTryHard, MSmartMapListener listener) {

        // Checks run in a fixed order: SSID format (4001), then a logged-in user (3107), then the
        // local cache. Each failure reports through the listener and returns before any
        // configuration work starts.
        if (!Util.isMideaDevice(ssid)) {
            LogUtils.e(TAG, "add device by ssid failed : ssid is invalid");
            listener.onError(4001, Code.getCodeMessage(4001));
            return;
        }

        if (getCurrentUserId().equals(DataUser.INVALID_USER_ID)) {
            LogUtils.e(TAG, "add device by ssid failed :" + Code.getCodeMessage(3107));
            listener.onError(3107, Code.getCodeMessage(3107));
            return;
        }

        // Searches the current user's stored devices for one whose SSID matches ignoring case; a
        // hit is answered from the database as a map, and the configure manager is never started.
        List<DataDevice> dataDevices = queryUserDevices();
        DataDevice dd = null;
        for (DataDevice device : dataDevices) {
            if (device.getSSID().equalsIgnoreCase(ssid)) {
                dd = device;
                break;
            }
        }
        if (dd != null) {
            LogUtils.i(TAG, "数据库有该数据");
            Map<String, Object> ret = Util.convertDataUserDeviceToMap(dd, true);
            listener.onComplete(ret);
            return;
        }
        //开始编排任务-连接设备热点
        addUserConfiguredDeviceManager.startConfigure(ssid, isTryHard, new AddDeviceBySsidCallback(this,listener));

    }

    @Override
    public void stopAddDeviceBySSID(MSmartListener listener) {

    }

    @Override
    public void getWifiList(MSmartListListener listener) {
        // Passes 1 as the second startScan argument, where startScanWifiList passes
        // Integer.MAX_VALUE; ScanRouterCallback reports to the listener.
        WifiConnectivityManager.getInstance().startScan(new ScanRouterCallback(this,listener), 1, null);
    }

    @Override
    public void startScanWifiList(MSmartListListener listener) {
        ScanRouterListCallback scanRouterListCallback = new ScanRouterListCallback(this, listener);
        // Uses the same WifiConnectivityManager singleton that stopScanWifiList calls stopScan on,
        // so the two calls pair up.
        WifiConnectivityManager.getInstance().startScan(scanRouterListCallback, Integer.MAX_VALUE, null);
    }

    @Override
    public void stopScanWifiList() {
        WifiConnectivityManager.getInstance().stopScan();
    }

    @Override
    public void startSendMSC(String appId, String ssid, String passwd, String uuid, MSmartMapListener listener) {
        // Like startMscPacket, startSendSoundWave and configureMSCDeviceToWifi below, this body
        // only stores the router SSID and password in SstInitFactory.
        setSsidAndPassword(ssid, passwd);
    }

    @Override
    public void startSendMSC(String appId, String ssid, String passwd, String uid, String msc_token, MSmartMapListener listener) {
        // Like the overload above, stores only ssid and passwd.
        setSsidAndPassword(ssid, passwd);
    }

    @Override
    public void stopSendMSC(MSmartListener listener) {

    }

    @Override
    public void startMscPacket(String ssid, String passwd, String appId) {
        setSsidAndPassword(ssid, passwd);
    }

    @Override
    public void stopMscPacket() {

    }

    @Override
    public void startSendSoundWave(String appId, String ssid, String passwd, MSmartMapListener listener, MSmartStatusNotifyListener statusListener) {
        // Stores the router credentials through setSsidAndPassword, as the MSC methods do.
        setSsidAndPassword(ssid, passwd);
    }

    @Override
    public void connectAPBySSID(String ssid, String password, MSmartMapListener listener) {
        // An empty SSID fails with 4001 through Util.callOnFailure; otherwise connect gets an
        // empty third argument and true, and ScanResultCallback reports back to the listener.
        if (TextUtils.isEmpty(ssid)) {
            LogUtils.e(TAG, "connect ap by ssid failed : ssid is invalid");
            Util.callOnFailure(listener, 4001);
            return;
        }
        WifiConnectivityManager.getInstance().connect(ssid, password, "", true, new ScanResultCallback(this, listener));
    }

    @Override
    public void connectAPBySSID(String appId, String uid, String msc_token, MSmartMapListener listener) {

    }

    @Override
    public void configureMSCDeviceToWifi(String appId, String ssid, String passwd, String uid, MSmartMapListener msPacket) {
        setSsidAndPassword(ssid, passwd);
    }

    @Override
    public void startConfigureDeviceToDirectAP(String ssid, String password, String deviceSSID,
                                               MSmartMapListener listener, MSmartStatusNotifyListener statusListener) {
        // Validates that the router SSID is non-empty and that deviceSSID passes the isDeviceAP
        // check, both reported as 4038. Credentials are stored before the user check, so they are
        // set even when that check then fails with 4053.
        if (TextUtils.isEmpty(ssid) || !Util.isMideaDevice(deviceSSID)) {
            LogUtils.e(TAG, " configure device to direct ap failed : router ssid invalid");
            Util.callOnFailure(listener, 4038);
            return;
        }
        setSsidAndPassword(ssid, password);
        if (getCurrentUserId().equals(DataFamily.INVALID_FAMILY_ID)) {
            LogUtils.e(TAG, " configure device to direct ap failed : home id invalid");
            Util.callOnFailure(listener, 4053);
            return;
        }

        // The remaining work is left to DeleteDeviceTask3, which receives this instance, the
        // device SSID, the router credentials and both listeners.
        DeleteDeviceTask3 task = new DeleteDeviceTask3(this, deviceSSID, ssid, password, statusListener, listener);
        task.execute();
    }

    @Override
    public void startConfigureDeviceToDirectAP(String ssid, String password, String appId, String deviceSSID,
                                               MSmartMapListener listener, MSmartStatusNotifyListener statusListener) {
        // Same flow as the overload above, except appId must also be non-empty and
        // DeleteAndConfigureTask3 receives it as an extra argument.
        if (TextUtils.isEmpty(ssid) || !Util.isMideaDevice(deviceSSID) || TextUtils.isEmpty(appId)) {
            LogUtils.e(TAG, " configure device to direct ap failed : router ssid invalid");
            Util.callOnFailure(listener, 4038);
            return;
        }
        setSsidAndPassword(ssid, password);
        if (getCurrentUserId().equals(DataFamily.INVALID_FAMILY_ID)) {
            LogUtils.e(TAG, " configure device to direct ap failed : home id invalid");
            Util.callOnFailure(listener, 4053);
            return;
        }

        DeleteAndConfigureTask3 task = new DeleteAndConfigureTask3(this, deviceSSID, ssid, password, appId, statusListener, listener);
        task.execute();
    }

    @Override
    public void configureDeviceToWifi(String ssid, String password, String region, String token,
                                      MSmartMapListener listener, MSmartStatusNotifyListener statusListener) {
        // Here token, not a device SSID, must pass the isDeviceAP check, and region must be
        // non-empty. Unlike the direct-AP methods, the user check runs before the credentials are
        // stored, so a failing user check leaves SstInitFactory untouched.
        if (TextUtils.isEmpty(ssid) || !Util.isMideaDevice(token) || TextUtils.isEmpty(region)) {
            LogUtils.e(TAG, " configure device to wifi failed : params invalid");
            Util.callOnFailure(listener, 4038);
            return;
        }
        if (getCurrentUserId().equals(DataFamily.INVALID_FAMILY_ID)) {
            LogUtils.e(TAG, " configure device to direct ap failed : home id invalid");
            Util.callOnFailure(listener, 4053);
            return;
        }
        setSsidAndPassword(ssid, password);
        ConfigureDeviceTask task = new ConfigureDeviceTask(this, token, ssid, password, region, statusListener, listener);
        task.execute();
    }

    @Override
    public void configureSoftApDevice(String ssid, String appid, String password, String wifiMac, String deviceSSID,
                                      MSmartMapListener listener, MSmartStatusNotifyListener statusListener) {
        // Same guard order as startConfigureDeviceToDirectAP, but the user id is compared with
        // DataUser.INVALID_USER_ID. appid and wifiMac go to ConfigureDeviceWithTokenTask without
        // any check.
        if (TextUtils.isEmpty(ssid) || !Util.isMideaDevice(deviceSSID)) {
            LogUtils.e(TAG, " configure device to direct ap failed : router ssid invalid");
            Util.callOnFailure(listener, 4038);
            return;
        }
        setSsidAndPassword(ssid, password);
        if (getCurrentUserId().equals(DataUser.INVALID_USER_ID)) {
            LogUtils.e(TAG, " configure device to direct ap failed : home id invalid");
            Util.callOnFailure(listener, 4053);
            return;
        }

        ConfigureDeviceWithTokenTask task = new ConfigureDeviceWithTokenTask(this, deviceSSID, ssid, appid,
                password, wifiMac,statusListener, listener);
        task.execute();
    }

    /**
     * Stores the router SSID and password in the SstInitFactory singleton. An
     * IllegalArgumentException from it is printed and swallowed, so callers carry on as if the
     * store succeeded.
     */
    private static void setSsidAndPassword(String ssid, String password) {
        try {
            SstInitFactory.INSTANCE.setSSIDAndPassword(ssid, password);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopConfigureDeviceToDirectAP(MSmartListener listener) {
        // Resets AddNewUserDeviceManager; ResetConfigureCallback2 passes the outcome to listener,
        // and release reuses this path with a NoOpListener.
        LogUtils.d(TAG, "start reset configure");
        addNewUserDeviceManager.reset(new ResetConfigureCallback2(this,listener));
    }

    @Override
    public void startConfigureDeviceByManualSwitch(String ssid, String password, String appid, String token,
                                                   MSmartMapListener listener) {
        // Token must pass the isDeviceAP check and appid must be non-empty (4038); a missing user
        // reports 3107 here rather than the 4053 used by the direct-AP methods.
        if (TextUtils.isEmpty(ssid) || !Util.isMideaDevice(token) || TextUtils.isEmpty(appid)) {
            LogUtils.e(TAG, " configure device to wifi failed : params invalid");
            Util.callOnFailure(listener, 4038);
            return;
        }
        if (getCurrentUserId().equals(DataUser.INVALID_USER_ID)) {
            LogUtils.e(TAG, " configure device to direct ap failed : home id invalid");
            Util.callOnFailure(listener, 3107);
            return;
        }
        setSsidAndPassword(ssid, password);
        ConfigureDeviceTask2 task = new ConfigureDeviceTask2(this, token, ssid, password, appid, listener);
        task.execute();
    }

    @Override
    public void stopConfigureDeviceByManualSwitch() {
        // StopTask gets only this instance and no listener, so a stop gives the caller no result.
        StopTask task = new StopTask(this);
        task.execute();
    }

    @Override
    public void resumeConfigureDeviceByManualSwitch(MSmartListener listener) {
        ResumeTask task = new ResumeTask(this, listener);
        task.execute();
    }

    @Override
    public void activeDeviceByQRCode(String codeData, MSmartListener listener) {

    }

    @Override
    public void add2GDeviceByQRCode(String codeData, MSmartMapListener listener) {

    }

    @Override
    public void activeDeviceBySN(String codeData, MSmartListener listener) {

    }

    @Override
    public void getAllDeviceList(MSmartListListener listener) {
        // UserDeviceListTask receives this instance and the listener; the list is produced there,
        // not in this method.
        UserDeviceListTask task = new UserDeviceListTask(this,listener);
        task.execute();
    }

    @Override
    public void getAllDeviceListFromLocal(MSmartListListener listener) {

    }

    @Override
    public String getCurrentSSID() {
        // Reads the current connection from WifiConnectivityManager and lets Util extract its
        // SSID.
        return Util.getSSIDFromWifiInfo(WifiConnectivityManager.getInstance().getConnectWifiInfo());
    }

    @Override
    public void getDeviceBindInfo(String deviceId, MSmartMapListener listener) {
        // An empty deviceId fails with 1002 before any request is built. Otherwise the request is
        // posted to the bind-info URL, and the handler receives this instance, the type from
        // ApplianceInfoResultType2.getType() and the listener.
        if (TextUtils.isEmpty(deviceId)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        RequestParams reqMap = deviceRequest.appliancesInfoGet(deviceId);
        AsyncClient.post(Urls.command_appliance_info_bind_get, reqMap,
                new ApplianceInfoResponseHandler2(this,new ApplianceInfoResultType2(this).getType(),listener));
    }

    @Override
    public void getDeviceBindInfoForLife(MSmartListListener listener) {
        // Takes nothing besides the listener: DeviceRequest builds the list request for the
        // current user, and it is posted to the appliance user list URL.
        RequestParams reqMap = deviceRequest.getDeviceListByCurrentUser();
        AsyncClient.post(Urls.command_appliance_user_list_get, reqMap,
                new ApplianceUserListResponseHandler(this,new ApplianceUserListResultType(this).getType(),listener));
    }

    @Override
    public String getDeviceNameBySSID(String ssid) {
        // Falls back to the SSID itself whenever no display name can be built: an invalid SSID, no
        // matching type in the snapshot, or no underscore. Example: an SSID ending in "_1A2B"
        // whose type byte matches a stored DataType gives that type's name followed by "1A2B".
        if (!Util.isMideaDevice(ssid)) {
            LogUtils.e(TAG, "getDeviceNameBySSID faild : ssid invalid");
            return ssid;
        }
        byte type = Util.getDeviceTypeFromSSID(ssid);
        for (DataType dt : deviceTypes) {
            // The underscore test guards the substring below; without an underscore no type
            // matches and the loop ends with the plain SSID.
            if (dt.getDeviceType() == type && ssid.lastIndexOf("_") != -1) {
                return dt.getDeviceName(context) + ssid.substring(ssid.lastIndexOf("_") + 1);
            }
        }
        return ssid;
    }

    @Override
    public void getDeviceTypeName(String deviceType, MSmartListListener listener) {
        // The literal "0xFF", in any letter case, selects every stored type name. Any other string
        // is parsed by Util.hexStringToByte and gives at most one entry. An unknown type yields an
        // empty list through onComplete, not an error; only an empty argument reports 1002.
        if (TextUtils.isEmpty(deviceType)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }

        List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
        List<DeviceTypeName> deviceTypeNames = new ArrayList<DeviceTypeName>();
        if ("0xFF".equalsIgnoreCase(deviceType)) {
            deviceTypeNames = DBManager.getInstance().getDeviceTypeNameDB().queryAllDeviceTypeNames();
        } else {
            DeviceTypeName deviceTypeName = DBManager.getInstance().getDeviceTypeNameDB()
                    .queryDeviceTypeByDeviceType(Util.hexStringToByte(deviceType));
            if (deviceTypeName != null) {
                deviceTypeNames.add(deviceTypeName);
            }
        }
        for (DeviceTypeName dt : deviceTypeNames) {
            Map<String, Object> devicetype = Util.convertDeviceTypeNameToMap(dt);
            results.add(devicetype);
        }
        listener.onComplete(results);
    }

    @Override
    public void modifyDeviceInfo(String deviceId, String deviceName, String sn, MSmartListener listener) {
        // Both id and new name are required (1002); sn is not checked and goes to
        // ModifyDeviceTask2 as given.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(deviceName)) {
            LogUtils.e(TAG, "modifyDeviceInfo params invalid");
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        ModifyDeviceTask2 task = new ModifyDeviceTask2(this,deviceId, deviceName, sn, listener);
        task.execute();
    }

    @Override
    public void deleteDevice(String deviceId, MSmartListener listener) {
        // An empty id reports 4060; the deletion itself is done in DeleteDeviceTask2.
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.e(TAG, "deleteDevice params invalid");
            listener.onError(4060, Code.getCodeMessage(4060));
            return;
        }
        DeleteDeviceTask2 task = new DeleteDeviceTask2(this,deviceId, listener);
        task.execute();
    }

    @Override
    public void startScanDeviceInWifi(MSmartListListener listener) {
        LogUtils.i(TAG, "---startScanDeviceInWifi-----");
        // Only one scan listener is kept: an earlier one is unregistered before the new
        // UserDeviceListCallback replaces it, so repeated starts do not stack listeners on the
        // broadcast manager.
        if (scanDeviceInWifiListener != null) {
            stopScanDeviceInWifi();
        }
        scanDeviceInWifiListener = new UserDeviceListCallback(this,listener);
        // Integer.MAX_VALUE is passed as the period argument, with null as the third argument.
        BroadcastManager.getInstance().registerListenerByPeriod(Integer.MAX_VALUE, scanDeviceInWifiListener,null);
    }

    @Override
    public void stopScanDeviceInWifi() {
        BroadcastManager.getInstance().unregisterListener(scanDeviceInWifiListener);
    }

    @Override
    public void getDeviceOnlineStatus(String deviceId, MSmartMapListener listener) {
        // Answers purely from the local device table, with no network call. An empty id gives 4060
        // and an unknown id gives 4067; otherwise the stored record is converted with the flag
        // true and returned.
        if (TextUtils.isEmpty(deviceId)) {
            LogUtils.e(TAG, "deleteDevice params invalid");
            listener.onError(4060, Code.getCodeMessage(4060));
            return;
        }
        IDeviceDB instance = DBManager.getInstance().getDeviceDB();
        DataDevice dev = instance.queryDeviceByDeviceIdBySingle(deviceId);
        if (dev == null) {
            LogUtils.e(TAG, "get device onlineStatus failed: cannot find device by deviceId = " + deviceId);
            listener.onError(4067, Code.getCodeMessage(4067));
            return;
        } else {
            Map<String, Object> dataDevice = Util.convertDataDeviceToMap(dev, true);
            listener.onComplete(dataDevice);
        }
    }

    @Override
    public void shareDevice(String tgtuserid, String decDeviceId,
                            MSmartListener listener) {
        // Besides non-empty arguments (1002), the device must be one of the current user's stored
        // devices, matched by decDeviceId; otherwise 4067 is reported and nothing is posted.
        if (TextUtils.isEmpty(tgtuserid) || TextUtils.isEmpty(decDeviceId)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        List<DataDevice> deviceList = queryUserDevices();
        DataDevice dev = null;
        for (DataDevice device : deviceList) {
            if (decDeviceId.equals(device.getDecDeviceId())) {
                dev = device;
                break;
            }
        }
        if (dev == null) {
            listener.onError(4067, Code.getCodeMessage(4067));
            LogUtils.e(TAG, "share device failed, cant find device in sql");
            return;
        }
        RequestParams requestJson = deviceRequest.shareDevice(tgtuserid, decDeviceId);
        AsyncClient.post(Urls.command_appliance_user_share_send, requestJson,
                new ShareDeviceHandler(this,new ShareDeviceToken(this).getType(), listener));
    }

    @Override
    public void responseShareDevice(String ownerId, String decDeviceId, boolean isAgree,
                                    MSmartListener listener) {
        // Empty ownerId or decDeviceId gives 1002. ShareResponseHandler receives isAgree,
        // decDeviceId and ownerId along with the listener, so these details are at hand when the
        // reply arrives.
        if (TextUtils.isEmpty(ownerId) || TextUtils.isEmpty(decDeviceId)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        RequestParams requestJson = deviceRequest.responeseShareDevice(ownerId, decDeviceId, isAgree);
        AsyncClient.post(Urls.command_appliance_share_answer, requestJson,
                new ShareResponseHandler(this,new BaseResultType(this).getType(), isAgree, decDeviceId, ownerId, listener));
    }

    @Override
    public void responseOwnerShareDevice(String decDeviceId, String userId, boolean isAgree,
                                         MSmartListener listener) {
        // decDeviceId is checked first with 4060, then userId with 1002, so when both are empty
        // the caller sees 4060.
        if (TextUtils.isEmpty(decDeviceId)) {
            listener.onError(4060, Code.getCodeMessage(4060));
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        ShareDeviceTask task = new ShareDeviceTask(this, userId, decDeviceId, isAgree, listener);
        task.execute();
    }

    @Override
    public void getShareUserListByDeviceIds(List<String> deviceIds,
                                            MSmartListListener listener) {
        // A null or empty id list fails with 1002; otherwise all ids go into one request built by
        // UserRequest.
        if (deviceIds == null || deviceIds.size() <= 0) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        RequestParams requestJson = userRequest.getShareUserList(deviceIds);
        AsyncClient.post(Urls.command_appliance_share_user_list, requestJson,
                new ShareUserListHandler(this,new ShareUserListResultToken(this).getType(), listener));

    }

    @Override
    public void cancelShareDevice(String decDeviceId,
                                  String shareDeviceId, MSmartListener listener) {
        // Both ids are required (1002); CancelShareDeviceTask takes shareDeviceId before
        // decDeviceId, the reverse of this method's parameter order.
        if (TextUtils.isEmpty(decDeviceId) || TextUtils.isEmpty(shareDeviceId)) {
            listener.onError(1002, Code.getCodeMessage(1002));
            return;
        }
        CancelShareDeviceTask task = new CancelShareDeviceTask(this, shareDeviceId, decDeviceId, listener);
        task.execute();
    }

    @Override
    public void requestShareDevice(String tgtuserid, String decDeviceId,
                                   MSmartListener listener) {
        // Unlike shareDevice, the device is not looked up locally here; the request goes straight
        // to RequestShareDeviceManager.
        if (TextUtils.isEmpty(tgtuserid) || TextUtils.isEmpty(decDeviceId)) {
            listener.onError(1002, Code.getCodeMessage(1002));
        } else {
            shareDeviceManager.begShareDevice(tgtuserid, decDeviceId, new ShareDeviceCallback(this,listener));
        }
    }
    /**
     * Each of the four static post helpers wraps a DataDevice in the matching event and posts it
     * on the default EventBus, which delivers it to every subscriber registered for that event
     * type.
     */
    public static void postWanDeviceOnline(DataDevice dataDevice) {
        MakeWanDeviceOnlineEvent event = new MakeWanDeviceOnlineEvent(dataDevice);
        EventBus.getDefault().post(event);
    }

    public static void postWanDeviceOffline(DataDevice dataDevice, boolean isLogouted) {
        // isLogouted is carried in the WAN offline event as the caller gives it.
        MakeWanDeviceOfflineEvent event = new MakeWanDeviceOfflineEvent(dataDevice, isLogouted);
        EventBus.getDefault().post(event);
    }

    public static void postLanDeviceOnline(DataDevice dataDevice) {
        MakeLanDeviceOnlineEvent event = new MakeLanDeviceOnlineEvent(dataDevice);
        EventBus.getDefault().post(event);
    }

    public static void postLanDeviceOffline(DataDevice dataDevice) {
        // The LAN offline event always carries false, where the WAN variant takes isLogouted from
        // the caller.
        MakeLanDeviceOfflineEvent event = new MakeLanDeviceOfflineEvent(dataDevice, false);
        EventBus.getDefault().post(event);
    }

    /**
     * EventBus 2 finds subscriber methods by their onEvent name prefix, and the MainThread suffix
     * makes delivery happen on the main thread. This is the class's only such method, so it is
     * what register in the constructor finds; the body does nothing with the event.
     */
    @Deprecated
    public void onEventMainThread(MakeLanDeviceOnlineEvent event) {

    }

    @Override
    public void release() {
        // Unregisters from EventBus first, then stops the device scan and any direct-AP
        // configuration with a listener that discards the result, and finally clears the
        // initialized flag.
        EventBus.getDefault().unregister(this);
        stopScanDeviceInWifi();
        stopConfigureDeviceToDirectAP(new NoOpListener(this));
        initialized = false;
        LogUtils.i(TAG, "release success");
    }

    // Accessors used by the task, handler and callback classes.
    public static DeviceRequest getDeviceRequest(MSmartUserDeviceManagerImpl manager) {
        return manager.deviceRequest;
    }

    public static UserRequest getUserRequest(MSmartUserDeviceManagerImpl manager) {
        return manager.userRequest;
    }

    public static AddNewUserDeviceManager getAddNewUserDeviceManager(MSmartUserDeviceManagerImpl manager) {
        return manager.addNewUserDeviceManager;
    }

    public static ConfigureDeviceManager getConfigureDeviceManager(MSmartUserDeviceManagerImpl manager) {
        return manager.configureDeviceManager;
    }

    public static ConfigureSoftApDeviceManager getConfigureSoftApDeviceManager(MSmartUserDeviceManagerImpl manager) {
        return manager.configureSoftApDeviceManager;
    }

    public static ConfigureDeviceByManualSwitch getConfigureDeviceByManualSwitch(MSmartUserDeviceManagerImpl manager) {
        return manager.configureDeviceByManualSwitch;
    }

    /**
     * The three database getters fetch from DBManager on every call rather than holding a
     * reference.
     */
    public static IUserDeviceDB getUserDeviceDB() {
        return DBManager.getInstance().getUserDeviceDB();
    }

    public static IDeviceDB getDeviceDB() {
        return DBManager.getInstance().getDeviceDB();
    }

    public static IUserFriendDB getUserFriendDB() {
        return DBManager.getInstance().getUserFriendDB();
    }


    /**
     * Reads the stored user id from shared preferences, falling back to DataUser.INVALID_USER_ID
     * when none is saved. The result is cast to Long, so the preference must hold a long; callers
     * compare it with equals against the invalid id to detect a missing login.
     */
    private static Long getCurrentUserId() {
        Long userId = (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_USER_ID, DataUser.INVALID_USER_ID);
        return userId;
    }

    /**
     * Public wrapper so task and callback classes read the same id.
     */
    public static Long getUserId() {
        return getCurrentUserId();
    }

    private static List<DataDevice> queryUserDevices() {
        // Devices stored for the current user id; with no login the query runs with the invalid
        // id.
        return DBManager.getInstance().getUserDeviceDB().queryAllDevicesByUeserId(getCurrentUserId());
    }

    /**
     * Exposes the same device list to other classes as a raw List.
     */
    public static List getUserDevices() {
        return queryUserDevices();
    }

    public static List getSingleUserDevices() {
        return DBManager.getInstance().getUserDeviceDB().queryAllDevicesByUeserIdForSingle(getCurrentUserId());
    }

    public static boolean deleteUserDeviceBySn(long userId, String sn) {
        // Returns the database layer's result for removing the device with this SN from the given
        // user; the stored current user is not consulted.
        return DBManager
                .getInstance()
                .getUserDeviceDB()
                .deleteDeviceByUserIdAndSN(userId, sn);
    }

    public static void main(String[] args) {
        // Standalone run of the QR helpers on a sample URL: prints a dashed line only when
        // validation fails, then prints the SSID parsed from the same URL.
        if (Util.isQRCodeValid("http://qrcode.example/index.html?v=1&type=0000AF111000W16DR&mode=1")) {

        } else {
            System.out.println("--------------");
        }

        System.out.println(Util.getSSIDFromQRCode("http://qrcode.example/index.html?v=1&type=0000AF111000W16DR&mode=1") + "------------");
    }

    @Override
    public void bindUserDevice(String decDeviceId, MSmartListener listener) {
        // An empty id reports 4060; otherwise BindDeviceTask receives this instance, the id and
        // the listener.
        if (TextUtils.isEmpty(decDeviceId)) {
            LogUtils.e(TAG, "bindUserDevice params invalid");
            listener.onError(4060, Code.getCodeMessage(4060));
            return;
        }
        BindDeviceTask task = new BindDeviceTask(this,decDeviceId, listener);
        task.execute();
    }

    @Override
    public void bindUserDeviceBySn(String account, String sn, String deviceNo, MSmartListener listener) {
        // Only account is validated, and an empty one is reported as 4060; sn and deviceNo go to
        // AddDeviceTask without any check.
        if (TextUtils.isEmpty(account)) {
            LogUtils.e(TAG, "bindUserDevice params invalid");
            listener.onError(4060, Code.getCodeMessage(4060));
            return;
        }
        AddDeviceTask task = new AddDeviceTask(this,account, sn, deviceNo, listener);
        task.execute();
    }

    @Override
    public void bindUserDeviceBySnWithSubType(String account, String sn, String deviceNo, short deviceSubType, MSmartListener listener) {
        // Same guard as bindUserDeviceBySn, adding deviceSubType for AddDeviceWithSubTypeTask.
        if (TextUtils.isEmpty(account)) {
            LogUtils.e(TAG, "bindUserDeviceBySnWithSubType params invalid");
            listener.onError(4060, Code.getCodeMessage(4060));
            return;
        }
        AddDeviceWithSubTypeTask task = new AddDeviceWithSubTypeTask(this,account, sn, deviceNo, deviceSubType, listener);
        task.execute();
    }

    @Override
    public void unbindUserDevice(String decDeviceId, MSmartListener listener) {
        // Mirrors bindUserDevice: 4060 for an empty id, then UnbindDeviceTask does the work.
        if (TextUtils.isEmpty(decDeviceId)) {
            LogUtils.e(TAG, "deleteDevice params invalid");
            listener.onError(4060, Code.getCodeMessage(4060));
            return;
        }
        UnbindDeviceTask task = new UnbindDeviceTask(this,decDeviceId, listener);
        task.execute();
    }

    @Override
    public void getConfiguredDeviceBySSID(String ssid,MSmartMapListener listener) {
        // An SSID failing the isDeviceAP check reports 4001 through Util.callOnFailure; the lookup
        // itself happens in GetDeviceBySsidTask.
        if (!Util.isMideaDevice(ssid)) {
            LogUtils.e(TAG, "getDeviceNameBySSID failed : ssid invalid");
            Util.callOnFailure(listener, 4001);
            return;
        }

        GetDeviceBySsidTask task = new GetDeviceBySsidTask(this,ssid,listener);
        task.execute();
    }

    @Override
    public void getConfiguredDeviceList(MSmartListListener listener) {

        // No argument checks here: ConfiguredDeviceListTask gets this instance and the listener
        // directly.
        ConfiguredDeviceListTask task = new ConfiguredDeviceListTask(this,listener);
        task.execute();
    }

    @Override
    public boolean is5GHzBand(int frequency) {
        // Any frequency of 5000 or more counts as 5 GHz, including 5000 itself. With values in
        // MHz, 2437 gives false and 5180 gives true.
        return (frequency >= 5000);
    }
}
