/*
 * Renames a user device by its decimal device id. In the background it finds the matching user
 * device, ignoring case, and posts a modify request. ModifyResponseHandler2 updates the stored
 * name on success or records the error. On the main thread the outcome reaches the listener: no
 * error means success, otherwise the failure is logged and passed on.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.util.List;

public final class ModifyDeviceTask2 extends AsyncTask<Void, Void, MSmartError>
{
	final MSmartUserDeviceManagerImpl manager;
	final String deviceId;
	final String name;
	final String info;
	final MSmartListener listener;
	/**
	 * ModifyResponseHandler2 fills this on failure; null means the request reported no failure.
	 */
	MSmartError error = null;
	DataDevice device = null;
	
	public ModifyDeviceTask2(MSmartUserDeviceManagerImpl manager, String deviceId, String name, String info, MSmartListener listener)
	{
		super();
		this.manager = manager;
		this.deviceId = deviceId;
		this.name = name;
		this.info = info;
		this.listener = listener;
	}
	
	protected final MSmartError doInBackground(Void... params)
	{
		MSmartError result;
		for (DataDevice candidate : (List<DataDevice>) MSmartUserDeviceManagerImpl.getUserDevices())
		{
			// A candidate with a null decimal id would throw NullPointerException here.
			if (candidate.getDecDeviceId().equalsIgnoreCase(deviceId)) 
			{
				device = candidate;
				break;
			}
		}
		if (device != null) 
		{
			// The request carries both name and info, but the handler writes only the name back
			// locally.
			SyncClient.post(Urls.command_appliance_info_modify, new DeviceRequest().modifyApplianceInfo(deviceId, name, info), 
					new ModifyResponseHandler2(this, (new ModifyResultType2(this)).getType()));
			// set by the response handler when the modify request fails
			result = error;
		} 
		else
		{
			// Error 4063 when no user device has this id; in that case no request is sent.
			result = new MSmartError(4063);
		}
		
		return result;
	}
	
	protected final void onPostExecute(MSmartError result)
	{
		MSmartError failure = (MSmartError)result;
		super.onPostExecute(failure);
		if (failure == null) 
		{
			LogUtils.d("MSmartUserDeviceManagerImpl", "modify device success");
			listener.onComplete();
		} 
		else
		{
			LogUtils.e("MSmartUserDeviceManagerImpl", (new StringBuilder("modify device failed: ")).append(failure.toString()).toString());
			Util.callOnFailure(listener, failure);
		}
	}
	
}
