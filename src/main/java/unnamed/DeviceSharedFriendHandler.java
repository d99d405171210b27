/*
 * Handles the user-info lookup made for a device-sharing push and, on success, writes the sharing
 * user, a friendship row, the shared device and a user–device binding to the local stores. The
 * HTTP result supplies only the user record. Serial number, appliance id, name, online flag and
 * description are read from the push's response map. Device type and sub type come in as strings
 * through the constructor and are converted here. Once the device is stored, it is read back and a
 * MakeLanDeviceOnlineEvent is posted for it; on failure the handler only logs.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.Device;
import com.branoro.msmartsdk.common.content.UserDevice;
import com.branoro.msmartsdk.common.content.UserFriend;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataPush;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.push.user.MSmartUserPushManagerImpl;

import java.lang.reflect.Type;

public final class DeviceSharedFriendHandler extends BaseJsonHttpResponseHandler<UserInfoGetResult> {

    /**
     * Id of the friend who shared the device; it becomes friend_id of the friendship row and
     * bind_user_id of the user–device row.
     */
    final long friendId;
    final DataPush push;
    /**
     * Device type as a hex string, turned into bytes with Util.hexStringToByte in onSuccess.
     */
    final String deviceType;
    final String subType;
    final MSmartUserPushManagerImpl manager;

    /**
     * The type argument goes to the base handler, which uses it to parse the response JSON into
     * BaseResult<UserInfoGetResult>.
     */
    public DeviceSharedFriendHandler(MSmartUserPushManagerImpl usermanagerimpl, Type type, long l, DataPush datapush, String s, String s1) {
        super(type);
        manager = usermanagerimpl;
        friendId = l;
        push = datapush;
        deviceType = s;
        subType = s1;
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.d("MSmartPushManagerImpl", (new StringBuilder()).append("search userInfo by account failed : code = ").append(error.getErrorCode()).append("|msg = ").append(error.getErrorMsg()).toString());
    }

    @Override
    public final void onSuccess(String s, BaseResult<UserInfoGetResult> baseresult) {
        // Stores the looked-up user before the friendship row that refers to that user by id.
        MSmartUserPushManagerImpl.getUserDB().insertUser(baseresult.getResult().getUser());
        UserFriend userfriend = new UserFriend();
        userfriend.setUser_id(MSmartUserPushManagerImpl.getUserIdOf(manager));
        userfriend.setFriend_id(friendId);
        MSmartUserPushManagerImpl.getUserFriendDB().insertUserFriend(userfriend);
        Device device = new Device();
        // All response-map values are cast straight to String or Boolean, so a value of another
        // type throws ClassCastException and stops the remaining inserts.
        device.setDevice_sn((String)push.getResponse().get("SN"));
        device.setDevice_id((String)push.getResponse().get("applianceId"));
        device.setDevice_name((String)push.getResponse().get("applianceName"));
        device.setDevice_type(Util.hexStringToByte(deviceType));
        // The SSID is derived from the serial number and type already set on the device, so the
        // two setters above must run first.
        device.setDevice_ssid(Util.getSSIDFromSN(device.getDevice_sn(), device.getDevice_type()));
        // An empty subType gives sub type 0; any other value must parse as a short, or parseShort
        // throws NumberFormatException before the device is stored.
        Short short1;
        if(subType.equals(""))
            short1 = Short.valueOf(Short.parseShort("0"));
        else
            short1 = Short.valueOf(Short.parseShort(subType));
        device.setDevice_sub_type(short1);
        device.setDevice_protocol_version(Byte.parseByte("0"));
        device.setIs_wan_online((Boolean)push.getResponse().get("onlineStatus"));
        device.setDevice_description((String)push.getResponse().get("applianceDes"));
        MSmartUserPushManagerImpl.getDeviceDB().insertDeviceBySingle(device);
        // The device is looked up again by the appliance id from the push, and the LAN event is
        // posted only when that lookup finds a row.
        DataDevice datadevice = MSmartUserPushManagerImpl.getDeviceDB().queryDeviceByDeviceIdBySingle((String)push.getResponse().get("applianceId"));
        if(datadevice != null)
            EventBus.getDefault().post(new MakeLanDeviceOnlineEvent(datadevice));
        // The binding ties the current user to the device by serial number, with the friend as the
        // binding user.
        UserDevice userdevice = new UserDevice();
        userdevice.setBind_user_id(friendId);
        userdevice.setDevice_sn(device.getDevice_sn());
        userdevice.setUser_id(MSmartUserPushManagerImpl.getUserIdOf(manager));
        MSmartUserPushManagerImpl.getUserDeviceDB().insertUserDevice(userdevice);
    }
}
