/*
 * Receives raw push JSON, checks that it belongs to the logged-in user, and routes it by push
 * code. Depending on the code, a push becomes a local database change, an EventBus device event, a
 * transport-manager status notification, or an HTTP request whose response goes to a separate
 * handler class. handlePushMessage is the only entry point; the online, offline and reactivation
 * handlers find the device among the login user's stored devices. The login user id and the
 * current family id are read from shared preferences on every call, so they always reflect the
 * last saved values. The SDK must be initialized before this manager is built, because the
 * constructor needs its application context.
 */
package com.branoro.msmartsdk.middleware.push.family;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.content.manager.IDeviceDB;
import com.branoro.msmartsdk.common.content.manager.IFamilyDB;
import com.branoro.msmartsdk.common.content.manager.IFamilyDeviceDB;
import com.branoro.msmartsdk.common.content.manager.IFamilyUserDB;
import com.branoro.msmartsdk.common.content.manager.IUserDB;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.datas.DataPush;
import com.branoro.msmartsdk.common.datas.DataPushApplianceActive;
import com.branoro.msmartsdk.common.datas.DataPushApplianceStatusReport;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.event.MakeApplianceReactivateEvent;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOfflineEvent;
import com.branoro.msmartsdk.common.event.MakeWanDeviceOfflineEvent;
import com.branoro.msmartsdk.common.event.MakeWanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.event.PushApplianceStatusReportEvent;
import com.branoro.msmartsdk.common.exception.Code;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.FamilyRequest;
import com.branoro.msmartsdk.common.net.http.UserRequest;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.plugin.TransportUtil;
import com.branoro.msmartsdk.middleware.proxy.MSmartDeviceManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartFamilyManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartPluginManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartServerManagerProxy;
import com.branoro.msmartsdk.middleware.proxy.MSmartTransportManagerProxy;
import com.branoro.msmartsdk.middleware.push.MSmartPushManager;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.FamilyApplianceActivateHandler;
import unnamed.FamilyApplianceInfoTypeToken;
import unnamed.FamilyJoinTask;
import unnamed.FamilyPushLoginResponseHandler;
import unnamed.FamilyPushUserInfoTypeToken;
import unnamed.FamilyUserInfoTypeToken;
import unnamed.FamilyUserSearchHandler;

/**
 * Holds no push state between messages; each call to handlePushMessage works only from its
 * argument, shared preferences and the database.
 */
public class MSmartFamilyPushManagerImpl implements MSmartPushManager {

    /**
     * Used to read the login user id from shared preferences.
     */
    public Context mContext;
    /**
     * Private, but other classes can reach it through getFamilyRequest when they hold an instance.
     */
    private FamilyRequest familyRequest;
    public UserRequest mUserRequest;
    public DeviceRequest mDeviceRequest;

    /**
     * Construction fails with NullPointerException when the SDK has no application context. The
     * three request builders are created once and reused for every push.
     */
    public MSmartFamilyPushManagerImpl() {
        this.mContext = MSmartSDK.getInstance().getAppContext();
        if (mContext == null) {
            throw new NullPointerException("MSmart SDK is not initialized!");
        }
        this.mUserRequest=new UserRequest();
        this.mDeviceRequest=new DeviceRequest();
        this.familyRequest=new FamilyRequest();
    }

    /**
     * 处理Push消息
     *
     * @param message
     * @return false表示消息无效或处理失败
     */
    @Override
    public boolean handlePushMessage(String message) {
        LogUtils.d("MSmartPushManagerImpl", "Receive message: " + message);
        // A null or empty string is rejected before any JSON parsing. Each rejection path reports
        // an error status through notifyErrorMessage before returning false.
        if (TextUtils.isEmpty(message)) {
            LogUtils.e("handle push message failed: message is invalid");
            notifyErrorMessage(Code.getCodeMessage(3103));
            return false;
        }
        try {
            // Input that is not JSON throws here and reaches the outer catch, which reports code
            // 4058 and returns false.
            JSONObject object = new JSONObject(message);
            if (!object.has("message")) {
                LogUtils.e("handle push message failed: message is invalid");
                notifyErrorMessage(Code.getCodeMessage(3103));
                return false;
            }
            // The later casts to DataPushApplianceStatusReport and DataPushApplianceActive depend
            // on parse building those subtypes for those codes. Any ClassCastException reaches the
            // outer catch.
            DataPush push = DataPush.parse(object.getString("message"));
            if (push == null) {
                LogUtils.e("handle push message failed: parse message failed");
                notifyErrorMessage(Code.getCodeMessage(4058));
                return false;
            }
            LogUtils.i("parse push : " + push.toString());
            // The ids are compared as text. When no id is stored, the default -1 becomes "-1", so
            // only a push whose user id is "-1" would pass.
            if (!push.mUserId.equals(String.valueOf(getLoginUserId()))) {
                LogUtils.e("MSmartPushManagerImpl", "message is not compare with current user :  push user = " + push.mUserId + " | login user = " + getLoginUserId());
                notifyErrorMessage(Code.getCodeMessage(3104));
                return false;
            }
            // Known and unknown codes both return true once handled. False therefore means an
            // early rejection, or an exception that escapes a case without its own try block.
            switch (push.getPushCode()) {

                case 6000:       //用户登录
                    LogUtils.d("MSmartPushManagerImpl", "handle user login : " + push.toString());
                    // This case only starts an asynchronous user-info request. The handler gets
                    // this manager, the token's type and the push, and true is returned before any
                    // response arrives.
                    AsyncClient.post(Urls.command_user_info_get,mUserRequest.getUserInfo(),new FamilyPushLoginResponseHandler(this,(new FamilyPushUserInfoTypeToken(this)).getType(),push));
                    return true;
                case 6001:  //家电状态上报
                    LogUtils.d("MSmartPushManagerImpl", "handle appliance report : " + push.toString());
                    EventBus.getDefault().post(new PushApplianceStatusReportEvent((DataPushApplianceStatusReport) push));
                    return true;
                case 6002:  //家电上线
                    handleApplianceOnline(push);
                    return true;
                case 6003: //家电离线
                    handleApplianceOffline(push);
                    return true;
                case 6004: //家电重新激活
                    handleApplianceReactivate(push);
                    return true;
                case 6005:  //透传数据
                    LogUtils.d("MSmartPushManagerImpl", "handle pro to base : " + push.toString());
                    // The route depends on how many "/"-separated parts the id has. "a/b/c/d"
                    // splits into 4 parts and goes to the plugin, while "a/b/c" gives 3 and goes
                    // to the app as status 6115. Trailing empty parts are dropped, so "a/b/c/"
                    // also gives 3.
                    String[] splits = push.mId.split("/");
                    if (splits.length > 3) {
                        LogUtils.d("MSmartPushManagerImpl", "handle pro to base : to plugin!");
                        TransportUtil.handlePro2BasePush(push.getResponse());
                    } else {
                        LogUtils.d("MSmartPushManagerImpl", "handle pro to base : to APP!");
                        ((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6115, push.getResponse());
                    }
                    return true;


                //----------------------------------------------------------------------------------------//
                case 6006:  //家庭-删除
                    LogUtils.d("MSmartPushManagerImpl", "handle delete family : " + push.toString());
                    // This case has no inner try. A missing or non-numeric id makes parseLong
                    // throw, and handlePushMessage then returns false.
                    String homegroupId = (String) push.getResponse().get("homegroupId");
                    DBManager.getInstance().getFamilyDB().deleteFamilyKeepAssignUserInUserTable(getLoginUserId(), Long.parseLong(homegroupId));
                    // The transport manager is released only when the deleted family is the
                    // current one. Status 6008 is sent either way.
                    if (homegroupId.equalsIgnoreCase(String.valueOf(loadCurrentFamilyId()))) {
                        ((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).release();
                    }
                    ((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6008, push.getResponse());
                    return true;
                case 6007: //家庭成员-删除
                    LogUtils.d("MSmartPushManagerImpl", "handle delete family member : " + push.toString());
                    String homegroupId1 = (String) push.getResponse().get("homegroupId");
                    String loginAccount = (String) push.getResponse().get("loginAccount");
                    // The removed member is found by account. If no local user matches, nothing is
                    // deleted, but status 6009 is still sent.
                    DataUser mdatauser = DBManager.getInstance().getUserDB().queryUserByAccount(loginAccount);
                    Long loginUserId = getUserId(this);
                    if (mdatauser != null) {
                        // When the removed member is the logged-in user, the whole family is
                        // dropped locally. Otherwise only that member's family link and user row
                        // are removed.
                        if (mdatauser.getUserId().equals(loginUserId)) {
                            DBManager.getInstance().getFamilyDB().deleteFamily(Long.parseLong(homegroupId1));
                        } else {
                            DBManager.getInstance().getFamilyUserDB().deleteFamilyUser(Long.parseLong(homegroupId1), mdatauser.getUserId());
                            DBManager.getInstance().getUserDB().deleteUser(mdatauser.getUserId());
                        }
                    }
                    ((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6009, push.getResponse());
                    return true;

                case 6008: //家庭-加入请求
                    LogUtils.d("MSmartPushManagerImpl", "handle join family request: " + push.toString());
                    ((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6010, push.getResponse());
                    return true;

                case 6009: //家庭-加入响应
                    LogUtils.d("MSmartPushManagerImpl", "handle join family response : " + push.toString());
                    // The task is given this manager and the push, and true is returned as soon as
                    // execute() returns.
                    new FamilyJoinTask(this,push).execute();
                    return true;
                case 6010: //家庭-邀请成员
                    LogUtils.d("MSmartPushManagerImpl", "handle invite family member request : " + push.toString());
                    ((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6012, push.getResponse());
                    return true;
                case 6011: //家庭-邀请响应
                    LogUtils.d("MSmartPushManagerImpl", "handle invite family member response : " + push.toString());
                    try {
                        // Unboxing throws if "accept" is missing. The exception is caught below,
                        // so neither the lookup nor status 6013 happens, and true is still
                        // returned.
                        boolean accept = ((Boolean) push.getResponse().get("accept")).booleanValue();
                        String loginAccount1 = (String) push.getResponse().get("loginAccount");
                        String homeGroupId1 =(String) push.getResponse().get("homegroupId");
                        if(accept) {
                            // Only an accepted invitation starts the account lookup, whose handler
                            // receives the family id. Status 6013 is sent for both answers.
                            AsyncClient.post(Urls.command_get_userinfo_by_account,mUserRequest.searchUserByAccount(loginAccount1),new FamilyUserSearchHandler(this,(new FamilyUserInfoTypeToken(this)).getType(),homeGroupId1));
                        }
                        ((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6013, push.getResponse());
                    }catch (Exception e){
                        LogUtils.d(e.getMessage());
                    }
                    return true;
                case 6012: //家庭-退出请求
                    LogUtils.d("MSmartPushManagerImpl", "handle quit family : " + push.toString());
                    try {
                        String homeGroupId1 = (String) push.getResponse().get("homegroupId");
                        String loginAccount1 = (String) push.getResponse().get("loginAccount");
                        // An unknown account, or a missing family link, throws on the following
                        // lines and is caught below. In that case no rows are deleted and status
                        // 6014 is not sent.
                        DataUser user1 = DBManager.getInstance().getUserDB().queryUserByAccount(loginAccount1);
                        FamilyUser familyUser = DBManager.getInstance().getFamilyUserDB().queryFamilyUserByFamilyIdAndUserId(Long.parseLong(homeGroupId1), user1.getUserId());
                        // The family link is removed before the user row, using the ids stored on
                        // the family-user record.
                        DBManager.getInstance().getFamilyUserDB().deleteFamilyUser(familyUser.getFamily_id(), familyUser.getUser_id());
                        DBManager.getInstance().getUserDB().deleteUser(user1.getUserId());
                        ((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6014, push.getResponse());
                    }catch (Exception e){
                        LogUtils.d(e.getMessage());
                    }
                    return true;

                case 6016: //家庭-绑定设备
                    LogUtils.d("MSmartPushManagerImpl", "handleFamilyAddDevice : " + push.toString());
                    try {
                        String applianceId1 = (String) push.getResponse().get("applianceId");
                        String homeGroupId1 = (String) push.getResponse().get("homegroupId");
                        // Binding only requests the appliance's info; no local row changes here.
                        // The handler receives the appliance id, the family id and the push.
                        AsyncClient.post(Urls.command_appliance_info_bind_get,mDeviceRequest.appliancesInfoGet(applianceId1), new FamilyApplianceActivateHandler(this,(new FamilyApplianceInfoTypeToken(this)).getType(),applianceId1,homeGroupId1,push));
                    }catch (Exception e){
                        LogUtils.d(e.getMessage());
                    }
                    return true;

                case 6017: //家庭-删除设备
                    LogUtils.d("MSmartPushManagerImpl", "handleFamilyDeleteDevice : " + push.toString());
                    try {
                        String homeGroupId1 = (String) push.getResponse().get("homegroupId");
                        String applianceId1 = (String) push.getResponse().get("applianceId");
                        // The login user's record in the pushed family is fetched here so that its
                        // role can be checked below.
                        DataDevice dataDevice = DBManager.getInstance().getDeviceDB().queryDeviceByDeviceId(applianceId1);
                        FamilyUser mFamilyUser=DBManager.getInstance().getFamilyUserDB().queryFamilyUserByFamilyIdAndUserId(Long.parseLong(homeGroupId1), getUserId(this));
                        if (dataDevice != null) {
                            // Nothing is deleted or notified unless the device is stored locally
                            // and the login user's role id in that family is 1002. A stored device
                            // with any other role is skipped without a log line.
                            if (mFamilyUser!=null&&mFamilyUser.getRole_id()==1002){
                                // Offline events are posted only for the current family. A device
                                // in another family is removed from storage without any events.
                                if(homeGroupId1.equalsIgnoreCase(String.valueOf(loadCurrentFamilyId()))) {
                                    EventBus.getDefault().post(new MakeLanDeviceOfflineEvent(dataDevice, false));
                                    EventBus.getDefault().post(new MakeWanDeviceOfflineEvent(dataDevice, false));
                                }
                                String sn = dataDevice.getSN();
                                // The device row is deleted using the pushed family id and the
                                // device SN. The family-device rows for that SN are removed only
                                // when that delete reports success.
                                if (DBManager.getInstance().getDeviceDB().deleteDevice(Long.parseLong(homeGroupId1), sn)) {
                                    DBManager.getInstance().getFamilyDeviceDB().deleteFamilyDeviceBySN(sn);
                                }
                                ((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6110, push.getResponse());
                            }
                        } else {
                            LogUtils.d("MSmartPushManagerImpl","handleFamilyDeleteDevice : the device not in local!");
                        }
                    } catch (Exception e) {
                        LogUtils.d(e.getMessage());
                    }
                    return true;
                default:
                    return true;
            }

        } catch (Exception e) {
            // Catches failures from parsing and from cases without their own try block. It reports
            // code 4058 and falls through to return false.
            LogUtils.e("handle push message failed: " + e.toString());
            notifyErrorMessage(Code.getCodeMessage(4058));
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Wraps the text under the key "msg" and sends it as status 6007 through the transport
     * manager. Every rejection in handlePushMessage goes through here.
     */
    private static void notifyErrorMessage(String msg) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("msg", msg);
        ((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6007, data);
    }

    /**
     * 处理家电在线/上线状态变更的JSONString
     *
     * @param push
     */
    private void handleApplianceOnline(DataPush push) {
        LogUtils.d("MSmartPushManagerImpl", "handle appliance online : " + push.toString());
        // Both values are cast from the response map. A missing applianceId stays null, which
        // equals no device id, so the push is ignored.
        String applianceId = (String) push.getResponse().get("applianceId");
        String pushMessage = (String) push.getResponse().get("pushMessage");
        List<DataDevice> mArray = getUserDevices();
        DataDevice mDevice = null;
        // Linear search over the login user's devices, using an exact case-sensitive match on
        // getDecDeviceId. The first match wins.
        for (DataDevice mDataDevice : mArray) {
            if (mDataDevice.getDecDeviceId().equals(applianceId)) {
                mDevice = mDataDevice;
                break;
            }
        }
        if (mDevice != null) {
            // The push message is stored on the matched device object before that object is
            // carried by the event.
            mDevice.setPushMessage(pushMessage);
            EventBus.getDefault().post(new MakeWanDeviceOnlineEvent(mDevice));
        }
    }
    /**
     * 处理家电离线状态变更的JSONString
     *
     * @param push
     */
    private void handleApplianceOffline(DataPush push) {
        LogUtils.d("MSmartPushManagerImpl", "handle appliance offline : " + push.toString());
        String applianceId = (String) push.getResponse().get("applianceId");
        String pushMessage = (String) push.getResponse().get("pushMessage");
        // Same case-sensitive lookup as the online handler. If no device matches, no event is
        // posted.
        List<DataDevice> mArray = getUserDevices();
        DataDevice mDevice = null;
        for (DataDevice mDataDevice : mArray) {
            if (mDataDevice.getDecDeviceId().equals(applianceId)) {
                mDevice = mDataDevice;
                break;
            }
        }
        if (mDevice != null) {
            mDevice.setPushMessage(pushMessage);
            // Passes true, whereas the device removal in the family-delete case passes false to
            // the same event.
            EventBus.getDefault().post(new MakeWanDeviceOfflineEvent(mDevice, true));
        }

    }

    private void handleApplianceReactivate(final DataPush push) {
        LogUtils.d("MSmartPushManagerImpl", "handleApplianceReactivate push:" + push.toString());
        // The cast needs parse to have built a DataPushApplianceActive. Otherwise
        // ClassCastException reaches handlePushMessage's catch, and the push returns false.
        DataPushApplianceActive dataPushApplianceActive = (DataPushApplianceActive) push;
        String mApplianceId = dataPushApplianceActive.mApplianceId;
        List<DataDevice> devices = getUserDevices();
        DataDevice mDevice = null;
        for (DataDevice device : devices) {
            // Unlike the online and offline handlers, this match ignores case.
            if (device.getDecDeviceId().equalsIgnoreCase(mApplianceId)) {
                mDevice = device;
                break;
            }
        }
        // When no device matches, all local work is skipped, but status 6004 is still sent with
        // the push response.
        if (mDevice != null) {
            LogUtils.d("MSmartPushManagerImpl", "find device in SQL,remove : " + mDevice.toString());
            String mSn = mDevice.getSN();
            // Family-device rows for the SN are deleted whatever the family check below finds. A
            // failed delete is only logged after that check.
            boolean removeFromFamilyDevice = DBManager.getInstance().getFamilyDeviceDB().deleteFamilyDeviceBySN(mSn);
            boolean isNewFamilyExist = false;
            boolean isOldFamilyExist = false;
            // Scans the login user's families for the new and old ids as decimal text. Example:
            // with local families 11 and 12, old "11" and new "30" post the reactivate event. New
            // "12" would stop it, because both ids are then found.
            List<DataFamily> familyArrays = DBManager.getInstance().getFamilyDB().queryAllFamilies(getLoginUserId());
            for (DataFamily mDate : familyArrays) {
                if (dataPushApplianceActive.mFamilyIdNew.equals(String.valueOf(mDate.getFamilyId())))
                    isNewFamilyExist = true;
                if (dataPushApplianceActive.mFamilyIdOld.equals(String.valueOf(mDate.getFamilyId())))
                    isOldFamilyExist = true;
            }
            if (!isNewFamilyExist && isOldFamilyExist){
                EventBus.getDefault().post(new MakeApplianceReactivateEvent(mDevice));
            }
            LogUtils.i("MSmartPushManagerImpl","isNewFamilyExist = "+isNewFamilyExist +", isOldFamilyExist = "+isOldFamilyExist);
            if (!removeFromFamilyDevice) {
                LogUtils.e("removeDeviceFromSQL  failed");
            }
        }
        ((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(6004, push.getResponse());
    }

    /**
     * Releases the device, plugin, server and family manager proxies in that order. The transport
     * manager is not released here.
     */
    @Override
    public void release() {
        ((MSmartDeviceManagerProxy) MSmartSDK.getInstance().getDeviceManager()).release();
        ((MSmartPluginManagerProxy) MSmartSDK.getInstance().getPluginManager()).release();
        ((MSmartServerManagerProxy) MSmartSDK.getInstance().getServerManager()).release();
        ((MSmartFamilyManagerProxy) MSmartSDK.getInstance().getFamilyManager()).release();
        LogUtils.i("MSmartPushManagerImpl", "MSmartFamilyPushManagerImpl release");
    }
    private Long getLoginUserId() {
        // Read on every call, falling back to -1 when nothing is stored. The cast expects a Long
        // in preferences.
        return (Long) SharedPreferencesUtils.getParam(mContext, Const.SP_KEY_USER_ID, Long.valueOf(-1));
    }
    /**
     * Each database getter fetches its interface from the DBManager singleton on every call and
     * keeps no state itself.
     */
    public static IUserDB getUserDB() {
        return DBManager.getInstance().getUserDB();
    }
    public static IFamilyUserDB getFamilyUserDB(){
        return DBManager.getInstance().getFamilyUserDB();
    }
    public static IFamilyDeviceDB getFamilyDeviceDB(){
        return DBManager.getInstance().getFamilyDeviceDB();
    }
    public static Long getCurrentFamilyId() {
         return loadCurrentFamilyId();
    }
    /**
     * Static, so it reads through the SDK's application context rather than mContext. It falls
     * back to DataFamily.INVALID_FAMILY_ID.
     */
    private static Long loadCurrentFamilyId(){
        return (Long) SharedPreferencesUtils.getParam(MSmartSDK.getInstance().getAppContext(), Const.SP_KEY_CURRENT_FAMILY_ID, DataFamily.INVALID_FAMILY_ID);
    }
    public static IDeviceDB getDeviceDB() {
        return DBManager.getInstance().getDeviceDB();
    }
    public static IFamilyDB getFamilyDB() {
        return DBManager.getInstance().getFamilyDB();
    }
    /**
     * These static accessors take an instance so that other classes can reach the private request
     * builder and the login id.
     */
    public static FamilyRequest getFamilyRequest(MSmartFamilyPushManagerImpl mPushManager) {
        return mPushManager.familyRequest;
    }
    public static Long getUserId(MSmartFamilyPushManagerImpl mPushManager) {
        return mPushManager.getLoginUserId();
    }
    /**
     * With no stored login id, this queries the devices of user -1.
     */
    private List<DataDevice> getUserDevices() {
        return DBManager.getInstance().getDeviceDB().queryAllDevicesByUserId(getLoginUserId());
    }
}
