/*
 * Turns the reply of a device-user-list request into a list of maps for a list listener. Each
 * device in the reply becomes one map. When a user-device entry has the same decimal device id,
 * the device first takes that entry's bind user id. Failures are logged and passed on as code and
 * message.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataUserDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceUserListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ApplianceUserListResponseHandler extends BaseJsonHttpResponseHandler<ApplianceUserListGetResult>
{
	final MSmartUserDeviceManagerImpl manager;
	final MSmartListListener listener;
	
	public ApplianceUserListResponseHandler(MSmartUserDeviceManagerImpl manager, Type type, MSmartListListener listener)
	{
		super(type);
		this.manager = manager;
		this.listener = listener;
	}
	
	public final void onFailure(MSmartError error)
	{
		LogUtils.e("MSmartUserDeviceManagerImpl", (new StringBuilder()).append("get device info failed : errorCode = ").append(error.getErrorCode()).append(", errorMsg = ").append(error.getErrorMsg()).toString());
		listener.onError(error.getErrorCode(), error.getErrorMsg());
	}
	
	public final void onSuccess(String s, BaseResult<ApplianceUserListGetResult> result)
	{
		ApplianceUserListGetResult applianceuserlistgetresult = result.getResult();
		List deviceList = applianceuserlistgetresult.getDataDeviceList();
		List userdeviceList = applianceuserlistgetresult.getUserDeviceList();
		Map map = new HashMap();
		List list = new ArrayList();
		
		// The output keeps the order and count of the device list. User-device entries that match
		// no device add nothing.
		for (DataDevice dataDevice : (List<DataDevice>) deviceList)
		{
			// The map is built first without a bind user, so a device with no matching entry still
			// yields a map.
			map = Util.convertDevBindInfoToMapForLife(dataDevice);
			for (DataUserDevice dataUserDevice : (List<DataUserDevice>) userdeviceList)
			{
				// Only the first match counts because of the break. A user-device whose
				// getDecDeviceId() is null makes this line throw.
				if (dataUserDevice.getDecDeviceId().equals(dataDevice.getDecDeviceId()))
				{
					// Changes the DataDevice taken from the reply, then rebuilds the map so it
					// carries the bind user id.
					dataDevice.setBindUserId(dataUserDevice.getBindUserId());
					map = Util.convertDevBindInfoToMapForLife(dataDevice);
					break;
				}
			}
			
			list.add(map);
		}
		
		listener.onComplete(list);
	}
}
