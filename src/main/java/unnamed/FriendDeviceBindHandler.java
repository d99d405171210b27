/*
 * Handles a user lookup made for a device-binding push. On success, it writes three rows in order:
 * a user–device row for deviceSn, the looked-up user's record, and a friendship from the current
 * user to that user. The user–device row stores the looked-up user as user_id and the current user
 * as bind_user_id, the opposite way round from the friendship row. On failure, the handler only
 * logs.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.UserDevice;
import com.branoro.msmartsdk.common.content.UserFriend;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.push.user.MSmartUserPushManagerImpl;

import java.lang.reflect.Type;

public final class FriendDeviceBindHandler extends BaseJsonHttpResponseHandler<UserInfoGetResult> {

    /**
     * Serial number of the bound device, supplied by the caller rather than by the lookup result.
     */
    final String deviceSn;
    final MSmartUserPushManagerImpl manager;

    public FriendDeviceBindHandler(MSmartUserPushManagerImpl usermanagerimpl, Type type, String s) {
        super(type);
        manager = usermanagerimpl;
        deviceSn = s;
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.d("MSmartPushManagerImpl", (new StringBuilder()).append("search userInfo by account failed : code = ").append(error.getErrorCode()).append("|msg = ").append(error.getErrorMsg()).toString());
    }

    @Override
    public final void onSuccess(String s, BaseResult<UserInfoGetResult> baseresult) {
        UserDevice userdevice = new UserDevice();
        userdevice.setUser_id(baseresult.getResult().getId());
        userdevice.setDevice_sn(deviceSn);
        // The current user's id comes from the manager through the static getUserIdOf.
        userdevice.setBind_user_id(MSmartUserPushManagerImpl.getUserIdOf(manager));
        MSmartUserPushManagerImpl.getUserDeviceDB().insertUserDevice(userdevice);
        MSmartUserPushManagerImpl.getUserDB().insertUser(baseresult.getResult().getUser());
        UserFriend userfriend = new UserFriend();
        userfriend.setUser_id(MSmartUserPushManagerImpl.getUserIdOf(manager));
        userfriend.setFriend_id(baseresult.getResult().getId());
        // The friend's nickname from the result becomes the note name of the friendship.
        userfriend.setFriend_note_name(baseresult.getResult().getNickname());
        MSmartUserPushManagerImpl.getUserFriendDB().insertUserFriend(userfriend);
    }
}
