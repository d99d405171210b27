/*
 * Stores the appliance details returned by the add-device info request in the local databases and
 * reports the device's online state. On failure it only logs and records the error on the owning
 * AddDeviceTask, which checks that field once the post returns. On success it writes the device
 * row stamped with the id that AddDeviceResponseHandler saved earlier, then creates or updates the
 * user-device link, then sets the WAN online flag and posts an online or offline event.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.UserDevice;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataUserDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;

import java.lang.reflect.Type;

final class AddDeviceInfoResponseHandler extends BaseJsonHttpResponseHandler<ApplianceInfoGetResult> {
	
	final AddDeviceTask task;
	AddDeviceInfoResponseHandler(final AddDeviceTask task, Type type) {
		super(type);
		this.task = task;
	}

	@Override
	public final void onFailure(MSmartError result) {
		String logMessage = "bind device failed :" + "Code  =" + result.getErrorCode() + "   msg = " + result.getErrorMsg();
        LogUtils.e("MSmartUserDeviceManagerImpl", logMessage);
        // doInBackground reads this field right after the post, and a non-null value becomes the
        // task's result, which onPostExecute hands to the listener's failure path.
        task.error = result;
	}

	@Override
	public final void onSuccess(String rawJsonData, BaseResult<ApplianceInfoGetResult> responseObject) {

		DataDevice temp_DataDevice = responseObject.getResult().getDevice();
        // The device in the info payload takes the appliance id from the bind response, so the row
        // inserted next carries that id.
        temp_DataDevice.setDeviceId(task.applianceId);
        task.manager.getDeviceDB().insertDeviceBySingle(temp_DataDevice.getDeviceEntity());
        
        // The lookup uses the current user and the serial number in the response: with no row, a
        // new link is inserted with the current user as both owner and binder; otherwise the
        // existing row only gets its binder updated.
        DataUserDevice temp = task.manager.getUserDeviceDB().queryUserDeviceByUserIdAndSN(MSmartUserDeviceManagerImpl.getUserId(), responseObject.getResult().getSn());
        if (temp == null){
            UserDevice userDevice = new UserDevice();
            userDevice.setUser_id(task.manager.getUserId());
            userDevice.setBind_user_id(task.manager.getUserId());
            userDevice.setDevice_sn(temp_DataDevice.getSN());
            task.manager.getUserDeviceDB().insertUserDevice(userDevice);
        }
        else{
            temp.setBindUserId(task.manager.getUserId());
            task.manager.getUserDeviceDB().updateUserDevice(temp.getUserDeviceEntity());
        }

        // Both branches write the flag for this serial before notifying the manager, and the
        // offline path also passes true to postWanDeviceOffline.
        if (responseObject.getResult().isOnline()){
            LogUtils.i("MSmartUserDeviceManagerImpl", "get device wanOnline = " + responseObject.getResult().isOnline());
            task.manager.getDeviceDB().updateWanOnlineStatusBySingle(temp_DataDevice.getSN(), true);
            task.manager.postWanDeviceOnline(temp_DataDevice);
        }
        else
        {
            LogUtils.i("MSmartUserDeviceManagerImpl", "get device wanOnline = " + responseObject.getResult().isOnline());
            task.manager.getDeviceDB().updateWanOnlineStatusBySingle(temp_DataDevice.getSN(), false);
            task.manager.postWanDeviceOffline(temp_DataDevice, true);
        }
		
	}

}
