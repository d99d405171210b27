/*
 * Handles the reply to a device-share response. On failure the listener gets the error code and
 * message. On success with bindUser set, it stores locally a user-device link from the given user
 * id to the device's SN, bound by the current user. It also stores a friend link between the
 * current user and that user, then reports completion. Any exception in that local step is
 * reported as error 1011 instead.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.UserDevice;
import com.branoro.msmartsdk.common.content.UserFriend;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class ShareResponseHandler extends BaseJsonHttpResponseHandler<Void>
{
	final MSmartUserDeviceManagerImpl manager;
	final boolean bindUser;
	final String userId;
	final String deviceId;
	final MSmartListener listener;
	
	public ShareResponseHandler(MSmartUserDeviceManagerImpl manager, Type type, boolean bindUser, String userId, String deviceId, MSmartListener listener)
	{
		super(type);
		this.manager = manager;
		this.bindUser = bindUser;
		this.userId = userId;
		this.deviceId = deviceId;
		this.listener = listener;
	}
	
	public final void onFailure(MSmartError error)
	{
		LogUtils.e("MSmartUserDeviceManagerImpl", (new StringBuilder()).append("responseShareDevice  failed : errorCode = ").append(error.getErrorCode()).append(", errorMsg = ").append(error.getErrorMsg()).toString());
		listener.onError(error.getErrorCode(), error.getErrorMsg());
	}
	
	public final void onSuccess(String response, BaseResult result)
	{
		if (bindUser) {
			try {
				UserDevice userdevice1 = new UserDevice();
				// userId must parse as a decimal long; otherwise parseLong throws
				// NumberFormatException, which is caught below.
				userdevice1.setUser_id(Long.parseLong(userId));
				userdevice1.setBind_user_id(MSmartUserDeviceManagerImpl.getUserId());
				// If the query returns null for this device id, getSN() throws, and the exception
				// is caught below.
				userdevice1.setDevice_sn(MSmartUserDeviceManagerImpl.getDeviceDB().queryDeviceByDeviceIdBySingle(deviceId).getSN());
				MSmartUserDeviceManagerImpl.getUserDeviceDB().insertUserDevice(userdevice1);
				UserFriend userfriend = new UserFriend(MSmartUserDeviceManagerImpl.getUserId().longValue(), Long.parseLong(userId), null);
				MSmartUserDeviceManagerImpl.getUserFriendDB().insertUserFriend(userfriend);
			} catch (Exception exception) {
				MSmartError merror = new MSmartError(1011);
				listener.onError(merror.getErrorCode(), merror.getErrorMsg());
				return;
			}
		}
		listener.onComplete();
	}
}
