/*
 * Handles the info response of BindDeviceTask. A failure is logged and stored on the task. A
 * success looks up the user-device link for the current user and the serial in the response, sets
 * the current user as binder and saves it. It then writes the WAN online flag and posts an online
 * or offline event for task.device, the entry that doInBackground picked before any request.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataUserDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;

import java.lang.reflect.Type;

final class BindApplianceInfoHandler extends BaseJsonHttpResponseHandler<ApplianceInfoGetResult> {
	
	final BindDeviceTask task;
	BindApplianceInfoHandler(final BindDeviceTask task, Type type) {
		super(type);
		this.task = task;
	}

	@Override
	public final void onFailure(MSmartError result)
	{
		String logMessage = "bind device failed :" + "Code  =" + result.getErrorCode() + "   msg = " + result.getErrorMsg();
        LogUtils.e("MSmartUserDeviceManagerImpl", logMessage);
        task.error = result;
	}

	@Override
	public final void onSuccess(String rawJsonData, BaseResult<ApplianceInfoGetResult> responseObject) {
		DataUserDevice temp = task.manager.getUserDeviceDB().queryUserDeviceByUserIdAndSN(MSmartUserDeviceManagerImpl.getUserId(), responseObject.getResult().getSn());
        // Unlike the add-device handlers, this one inserts no link and no device row.
        temp.setBindUserId(task.manager.getUserId());
        task.manager.getUserDeviceDB().updateUserDevice(temp.getUserDeviceEntity());

        if (responseObject.getResult().isOnline()){
        	task.manager.getDeviceDB().updateWanOnlineStatusBySingle(task.device.getSN(), true);
        	task.manager.postWanDeviceOnline(task.device);
        }
        else
        {
        	task.manager.getDeviceDB().updateWanOnlineStatusBySingle(task.device.getSN(), false);
        	task.manager.postWanDeviceOffline(task.device, true);
        }
	}

	

}
