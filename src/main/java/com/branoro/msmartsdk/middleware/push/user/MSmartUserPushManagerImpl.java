/*
 * Takes a raw push JSON string, unwraps its "message" field into a DataPush, and acts on it only
 * if it belongs to the logged-in user. It then picks a handler by the push code. Handlers do one
 * or more of the following: post EventBus events, change the local device, user-device and user
 * tables through DBManager, start async HTTP requests, or forward the push's response map to the
 * transport manager proxy's notifyStatus. The HTTP callbacks are given this manager and the push.
 * The current user id is read from shared preferences on every call rather than cached. An
 * instance can only be built after MSmartSDK has an app context.
 */
package com.branoro.msmartsdk.middleware.push.user;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.content.manager.IDeviceDB;
import com.branoro.msmartsdk.common.content.manager.IUserDB;
import com.branoro.msmartsdk.common.content.manager.IUserDeviceDB;
import com.branoro.msmartsdk.common.content.manager.IUserFriendDB;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataPush;
import com.branoro.msmartsdk.common.datas.DataPushApplianceActive;
import com.branoro.msmartsdk.common.datas.DataPushApplianceStatusReport;
import com.branoro.msmartsdk.common.datas.DataPushPro2Base;
import com.branoro.msmartsdk.common.event.MakeApplianceReactivateEvent;
import com.branoro.msmartsdk.common.event.MakeWanDeviceOfflineEvent;
import com.branoro.msmartsdk.common.event.MakeWanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.event.PushApplianceStatusReportEvent;
import com.branoro.msmartsdk.common.event.PushPro2BaseEvent;
import com.branoro.msmartsdk.common.exception.Code;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.http.AsyncClient;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.UserRequest;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.proxy.MSmartTransportManagerProxy;
import com.branoro.msmartsdk.middleware.push.MSmartPushManager;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.UserPushUserInfoTypeToken;
import unnamed.SessionRemoveHandler;
import unnamed.UserPushAccountInfoTypeToken;
import unnamed.DeviceSharedFriendHandler;
import unnamed.UserPushFriendInfoTypeToken;
import unnamed.FriendDeviceBindHandler;
import unnamed.UserPushApplianceInfoTypeToken;
import unnamed.UserPushApplianceInfoHandler;

public class MSmartUserPushManagerImpl implements MSmartPushManager {
    protected UserRequest mUserRequest;
    protected DeviceRequest mDeviceRequest;
    /**
     * Field initializers run before the constructor body, so this value is already set when the
     * constructor checks it for null.
     */
    public Context mContext = MSmartSDK.getInstance().getAppContext();

    public MSmartUserPushManagerImpl() {
        // Construction fails with a NullPointerException while the SDK has no app context, so no
        // request objects are ever created in that state.
        if (mContext == null) {
            throw new NullPointerException("MSmart SDK is not initialized!");
        }
        mUserRequest = new UserRequest();
        mDeviceRequest = new DeviceRequest();
    }

    /**
     * Returns false only on the early rejections below or on an exception reaching the outer
     * catch, and each of those first sends an error status through notifyErrorMessage. It returns
     * true once dispatch finishes, even for unknown codes that fall into the default branch.
     */
    @Override
    public boolean handlePushMessage(String json) {
        LogUtils.d("MSmartPushManagerImpl", "Receive message: " + json);
        if (TextUtils.isEmpty(json)) {
            LogUtils.e("handle push message failed: message is invalid");
            notifyErrorMessage(Code.getCodeMessage(3103));
            return false;
        }
        try {
            // Malformed JSON throws here and is handled by the outer catch, which reports the
            // error text for code 4058.
            JSONObject messageJson = new JSONObject(json);
            if (!messageJson.has("message")) {
                LogUtils.e("handle push message failed: message is invalid");
                notifyErrorMessage(Code.getCodeMessage(3103));
                return false;
            }
            String message = messageJson.getString("message");
            // The inner "message" value is itself a string that DataPush.parse turns into a typed
            // push; a null result is reported with code 4058 rather than 3103.
            DataPush push = DataPush.parse(message);
            if (push == null) {
                LogUtils.e("handle push message failed: parse message failed");
                notifyErrorMessage(Code.getCodeMessage(4058));
                return false;
            }
            LogUtils.i("parse push : " + push.toString());
            // The stored id is turned into a string before comparing, e.g. a stored 42 must match
            // "42". With no stored id the default -1 gives "-1", so no push is accepted. A null
            // mUserId throws here and ends in the outer catch.
            if (!push.mUserId.equals(String.valueOf(getCurrentUserId()))) {
                LogUtils.e("MSmartPushManagerImpl", "message is not compare with current user :  push user = " + push.mUserId + " | login user = " + getCurrentUserId());
                notifyErrorMessage(Code.getCodeMessage(3104));
                return false;
            }
            // Handlers without their own try block let casts and number parsing fail into the
            // outer catch, so such a push returns false with code 4058.
            switch (push.getPushCode()) {
                case 6004:
                    handleApplianceReactivate(push);
                    break;
                case 6014:
                    handleUserAskOwnerShareDevice(push);
                    break;
                case 6015:
                    handleResponseUserAskOwnerShareDevice(push);
                    break;
                case 6002:
                    handleApplianceOnline(push);
                    break;
                case 6003:
                    handleApplianceOffline(push);
                    break;
                case 6000:
                    handleUserLogin(push);
                    break;
                case 6001:
                    handleApplianceReport(push);
                    break;
                case 6020:
                    handleApplianceOwnerDelete(push);
                    break;
                case 6018:
                    handleOwnerShareInvitation(push);
                    break;
                case 6019:
                    handleShareInvitationResponse(push);
                    break;
                case 6013:
                    handleCancelShareDeviceResponse(push);
                    break;
                case 6005:
                    handlePro2BaseResponse(push);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtils.e("handle push message failed: " + e.toString());
            notifyErrorMessage(Code.getCodeMessage(4058));
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 用户登录推送，重新获取当前用户信息
     * @param push
     */
    private void handleUserLogin(final DataPush push) {
        LogUtils.d("MSmartPushManagerImpl", "handle user login : " + push.toString());
        // The request runs asynchronously and this method returns at once. The
        // SessionRemoveHandler receives this manager, the type from UserPushUserInfoTypeToken and
        // the original push for use when the reply arrives.
        AsyncClient.post(Urls.command_user_info_get, mUserRequest.getUserInfo(), new SessionRemoveHandler(this,new UserPushUserInfoTypeToken(this).getType(), push));
    }

    /**
     * 设备上报了自己的实时状态给服务端，服务端主动推送消息给APP
     * @param push
     */
    private void handleApplianceReport(DataPush push) {
        LogUtils.d("MSmartPushManagerImpl", "handle appliance report : " + push.toString());
        // The cast assumes the parser built a DataPushApplianceStatusReport for this code; any
        // other type throws into the caller's catch.
        EventBus.getDefault().post(new PushApplianceStatusReportEvent((DataPushApplianceStatusReport) push));
    }

    /**
     * 设备上线时，服务端主动推送消息给APP
     * @param push
     */
    private void handleApplianceOnline(DataPush push) {
        LogUtils.d("MSmartPushManagerImpl", "handle appliance online : " + push.toString());
        // Both values come from the push's response map, and the casts require String entries.
        String applianceId = (String) push.getResponse().get("applianceId");
        String pushMessage = (String) push.getResponse().get("pushMessage");
        List<DataDevice> devices = getUserDevices();
        DataDevice findDevice = null;
        // Linear scan of the current user's stored devices with a case-sensitive match on the
        // decimal id. If nothing matches, no event is posted.
        for (DataDevice device : devices) {
            if (device.getDecDeviceId().equals(applianceId)) {
                findDevice = device;
                break;
            }
        }
        if (findDevice != null) {
            // The push text is set on the device object before the event is posted, so subscribers
            // receive it on the device.
            findDevice.setPushMessage(pushMessage);
            EventBus.getDefault().post(new MakeWanDeviceOnlineEvent(findDevice));
        }
    }

    /**
     * 设备下线时，服务端主动推送消息给APP
     * @param push
     */
    private void handleApplianceOffline(DataPush push) {
        LogUtils.d("MSmartPushManagerImpl", "handle appliance offline : " + push.toString());
        String applianceId = (String) push.getResponse().get("applianceId");
        String pushMessage = (String) push.getResponse().get("pushMessage");
        List<DataDevice> devices = getUserDevices();
        DataDevice findDevice = null;
        for (DataDevice device : devices) {
            if (device.getDecDeviceId().equals(applianceId)) {
                findDevice = device;
                break;
            }
        }
        if (findDevice != null) {
            findDevice.setPushMessage(pushMessage);
            // Same lookup as the online case, but the offline event is built with the extra flag
            // set to true.
            EventBus.getDefault().post(new MakeWanDeviceOfflineEvent(findDevice, true));
        }
    }

    /**
     * 设备被重新激活时，服务端主动推送消息给APP
     * @param push
     */
    private void handleApplianceReactivate(DataPush push) {
        LogUtils.d("MSmartPushManagerImpl", "handleApplianceReactivate push:" + push.toString());
        DataPushApplianceActive appliancePush = (DataPushApplianceActive) push;
        String applianceId = appliancePush.mApplianceId;
        String newUserId = appliancePush.mNewUserId;
        List<DataDevice> devices = getUserDevices();
        // If the device was reactivated under another user, the local copy is removed. If it is
        // the current user, the status is only forwarded.
        if (!newUserId.equals(String.valueOf(getCurrentUserId()))) {
            // 非自己用户Id，普通用户，需要本地删除设备
            DataDevice findDevice = null;
            for (DataDevice device : devices) {
                // Unlike the online and offline handlers, this match ignores case.
                if (device.getDecDeviceId().equalsIgnoreCase(applianceId)) {
                    findDevice = device;
                    break;
                }
            }
            if (findDevice != null) {
                LogUtils.d("MSmartPushManagerImpl", "find device in SQL,remove : " + findDevice.toString());
                // The reactivate event is posted whether or not removal succeeded. Status 6004 is
                // forwarded only when both table deletions returned true.
                boolean removeResult = deleteDeviceBySn(findDevice.getSN());
                EventBus.getDefault().post(new MakeApplianceReactivateEvent(findDevice));
                if (removeResult) {
                    ((MSmartTransportManagerProxy) (MSmartSDK.getInstance().getTransportManager())).notifyStatus(6004, push.getResponse());
                }
            }
        } else {
            ((MSmartTransportManagerProxy) (MSmartSDK.getInstance().getTransportManager())).notifyStatus(6004, push.getResponse());
        }
    }



    /**
     * 根据 SN 删除本地用户设备信息
     *
     * @param sn
     * @return
     */
    private boolean deleteDeviceBySn(String sn) {
        boolean ok = false;
        // Delete device in SQL, then delete user device in SQL
        if (getDeviceDB()
                .deleteDeviceByDeviceSnBySingle(sn)
                && getUserDeviceDB()
                .deleteDeviceByUserIdAndSN(getCurrentUserId(), sn)) {
            ok = true;
        }
        return ok;
    }

    /**
     * 询问服务器主人分享设备
     *
     * @param push
     */
    private void handleUserAskOwnerShareDevice(final DataPush push) {
        LogUtils.d("MSmartPushManagerImpl", "handleUserAskOwnerShareDevice : " + push.toString());
        ((MSmartTransportManagerProxy) (MSmartSDK.getInstance().getTransportManager())).notifyStatus(6107, push.getResponse());
    }

    /**
     * 处理询问向用户服务器分享设备回复
     *
     * @param push
     */
    private void handleResponseUserAskOwnerShareDevice(DataPush push) {
        LogUtils.d("MSmartPushManagerImpl", "handleResponseUserAskOwnerShareDevice : " + push.toString());
        try {
            // These casts need exact types in the response map, e.g. a Long for userId. Any
            // mismatch is caught below and only logged, so status 6108 is then skipped.
            boolean accepted = (boolean) push.getResponse().get("accept");
            String loginAccount = (String) push.getResponse().get("loginAccount");
            long userId = (long) push.getResponse().get("userId");
            // 被分享设备类型
            String applianceType = (String) push.getResponse().get("applianceType");
            // 被分享设备Model
            String modelId = (String) push.getResponse().get("modelNumber");
            // The lookup by account runs only on acceptance. Status 6108 is forwarded whether or
            // not the request was accepted.
            if (accepted) {
                // 被分享者同意设备被分享，按账号获取被分享者信息
                AsyncClient.post(Urls.command_get_userinfo_by_account, mUserRequest.searchUserByAccount(loginAccount), new DeviceSharedFriendHandler(this, new UserPushAccountInfoTypeToken(this).getType(),userId,push,applianceType,modelId));
            }
            ((MSmartTransportManagerProxy) (MSmartSDK.getInstance().getTransportManager())).notifyStatus(6108, push.getResponse());
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
    }

    // 用户中心推送pro2Base消息
    private void handlePro2BaseResponse(DataPush push) {
        LogUtils.d("MSmartPushManagerImpl", "handle pro to base : " + push.toString());
        // The cast requires the parser to have produced a DataPushPro2Base for this code.
        EventBus.getDefault().post(new PushPro2BaseEvent((DataPushPro2Base)push));
    }

    /**
     * 设备主人取消向用户服务器分享设备，用户拒绝该设备的分享
     *
     * @param push
     */
    private void handleCancelShareDeviceResponse(DataPush push) {
        LogUtils.d("MSmartPushManagerImpl", "handle cancel share device response : " + push.toString());
        // masterId is later parsed with Long.valueOf. A non-numeric value throws
        // NumberFormatException out to handlePushMessage, and there is no local catch.
        String masterId = (String) push.getResponse().get("userId");
        String sn = (String) push.getResponse().get("SN");
        // Find device in SQL
        DataDevice device = getDeviceDB()
                .queryDeviceBySnBySingle(sn);
        // A device missing from local storage ends the handler with no status notification.
        if (device == null) {
            LogUtils.e("MSmartPushManagerImpl", "hancle cancel share device response failed: device not in local");
            return;
        }
        // 如果是设备主人，则需要删除设备
        if (device.getBindUserId() != null && (masterId.equals(String.valueOf(device.getBindUserId())))) {
            deleteDeviceBySn(device.getSN());
            EventBus.getDefault().post(new MakeApplianceReactivateEvent(device));
        } else {
            // 是其他被分享者，只需要删除该被分享者信息
            getUserDeviceDB()
                    .deleteUserDeviceByUserIdAndSn(Long.valueOf(masterId), device.getSN());
        }
        // The user record for masterId is removed in both branches.
        getUserDB().deleteUser(Long.valueOf(masterId));
        ((MSmartTransportManagerProxy) (MSmartSDK.getInstance().getTransportManager())).notifyStatus(6113, push.getResponse());
    }

    /**
     * 处理设备自身删除设备的推送
     *
     * @param push
     */
    private void handleApplianceOwnerDelete(DataPush push) {
        LogUtils.d("MSmartPushManagerImpl", "handle device owner delete : " + push.toString());
        // Same response fields as the cancel handler, but here the device is deleted whenever it
        // exists locally, with no owner check.
        String masterId = (String) push.getResponse().get("userId");
        String sn = (String) push.getResponse().get("SN");
        DataDevice device = getDeviceDB()
                .queryDeviceBySnBySingle(sn);
        // If the SN is not stored locally, nothing is deleted, posted or notified.
        if (device != null) {
            // 删除设备和用户信息
            deleteDeviceBySn(sn);
            getUserDB().deleteUser(Long.valueOf(masterId));
            // 删除设备后，通知有设备列表变化
            EventBus.getDefault().post(new MakeApplianceReactivateEvent(device));
            // 通知设备被删除
            ((MSmartTransportManagerProxy) (MSmartSDK.getInstance().getTransportManager())).notifyStatus(6114, push.getResponse());
        }
    }

    /**
     * 设备主人主动向用户服务器分享设备，用户是否接受该设备的分享
     *
     * @param push
     */
    private void handleOwnerShareInvitation(DataPush push) {
        LogUtils.d("MSmartPushManagerImpl", "handleOwnerShareInvitation : " + push.toString());
        ((MSmartTransportManagerProxy) (MSmartSDK.getInstance().getTransportManager())).notifyStatus(6111, push.getResponse());
    }

    /**
     * 处理设备配置模块需要给用户分享设备，用户是否接受该设备的分享
     *
     * @param push
     */
    private void handleShareInvitationResponse(DataPush push) {
        LogUtils.d("MSmartPushManagerImpl", "handle invite device to friend response : " + push.toString());
        try {
            String loginAccount = (String) push.getResponse().get("loginAccount");
            String sn = (String) push.getResponse().get("SN");
            String applianceId = (String) push.getResponse().get("applianceId");
            // A missing or non-Boolean "accept" entry throws and is caught below, which skips
            // status 6112.
            boolean accept = (boolean) push.getResponse().get("accept");
            if (accept) {
                /**
                 * 1、根据loginAccount获取用户基本信息
                 * 2、根据applianceId获取设备的基本信息
                 */
                AsyncClient.post(Urls.command_get_userinfo_by_account, mUserRequest.searchUserByAccount(loginAccount), new FriendDeviceBindHandler(this, new UserPushFriendInfoTypeToken(this).getType(), sn));
                AsyncClient.post(Urls.command_appliance_info_bind_get, mDeviceRequest.appliancesInfoGet(applianceId), new UserPushApplianceInfoHandler(this,new UserPushApplianceInfoTypeToken(this).getType(), applianceId));
            }
            ((MSmartTransportManagerProxy) (MSmartSDK.getInstance().getTransportManager())).notifyStatus(6112, push.getResponse());
        } catch (Exception e) {
            LogUtils.d("handleShareInvitationResponse failed!");
        }
    }

    /**
     * 发送错误信息
     * @param error
     */
    private static void notifyErrorMessage(String error) {
        // Error details travel as a single "msg" entry in a fresh map sent with status 6007. The
        // method is static, so it uses the SDK singleton rather than instance state.
        Map<String, Object> response = new HashMap<>();
        response.put("msg", error);
        ((MSmartTransportManagerProxy) (MSmartSDK.getInstance().getTransportManager())).notifyStatus(6007, response);
    }

    private List<DataDevice> getUserDevices() {
        // The device list is queried from the database on each call, so each push handler sees
        // current stored data.
        return getUserDeviceDB()
                .queryAllDevicesByUeserId(getCurrentUserId());
    }

    private Long getCurrentUserId() {
        // getParam returns Object, and the cast expects the value stored as a long. The default -1
        // is boxed to a Long when no id has been saved.
        return (Long) SharedPreferencesUtils.getParam(mContext, Const.SP_KEY_USER_ID, (long) -1);
    }

    @Override
    public void release() {
        // Nothing is released; the call only logs.
        LogUtils.i("MSmartPushManagerImpl", "MSmartUserPushManagerImpl release");
    }

    // 供推送回调获取当前登录用户Id
    public static Long getUserIdOf(MSmartUserPushManagerImpl manager) {
        // Static access to the private current-user lookup, for callbacks that hold a manager
        // instance.
        return manager.getCurrentUserId();
    }

    public static IUserDB getUserDB() {
        // Every static accessor here asks the DBManager singleton again on each call instead of
        // keeping a reference.
        return DBManager.getInstance().getUserDB();
    }

    public static IUserDeviceDB getUserDeviceDB() {
        return DBManager.getInstance().getUserDeviceDB();
    }

    public static IUserFriendDB getUserFriendDB() {
        return DBManager.getInstance().getUserFriendDB();
    }

    public static IDeviceDB getDeviceDB() {
        return DBManager.getInstance().getDeviceDB();
    }

}
