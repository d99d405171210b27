/*
 * Runs as an Android AsyncTask that clears an existing device with the given SSID before
 * configuring again. In the background it takes the first of the user's devices whose SSID
 * matches, ignoring case. It removes that device from the current family's local database and
 * posts it as offline on the LAN. If the device is activated, it also sends a cloud delete
 * request, and the request's handler may record an error in the error field. Afterwards
 * onPostExecute starts configuration with the stored SSID, password and secret, and reports
 * progress through ConfigureStepCallback.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;

import java.util.Iterator;
import java.util.List;

public final class DeleteAndConfigureTask2 extends AsyncTask<Void, Void, MSmartError> 
{
	@Override
	protected final MSmartError doInBackground(Void... params)
	{
		List deviceList = (List)MSmartFamilyDeviceManagerImpl.queryDevicesByUser(manager);
		Iterator iterator = deviceList.iterator();
		// Stops at the first match and keeps it in the device field, which the delete response
		// handler reads later.
		do
		{
			if(!iterator.hasNext())
				break;
			DataDevice device = (DataDevice)iterator.next();
			if(device.getSSID().equalsIgnoreCase(ssid))
			{
				this.device = device;
				break;
			}
		} while(true);
		// Without a matching device the task returns error 4063 and touches neither the database
		// nor the network.
		if(this.device != null)
		{
			MSmartFamilyDeviceManagerImpl.deleteDeviceFromDb(MSmartFamilyDeviceManagerImpl.getCurrentFamilyId(), this.device.getSN());
			MSmartFamilyDeviceManagerImpl.postLanDeviceOffline(this.device);
			// an activated device is removed from the cloud before it is configured again
			if(this.device.isActivated())
			{
				// An empty getDecDeviceId gives error 1002 before any request is sent, but after
				// the local delete and the LAN offline post have already run.
				if(TextUtils.isEmpty(this.device.getDecDeviceId()))
				{
					LogUtils.e("MSmartFamilyDeviceManagerImpl", "deviceId is null");
					return new MSmartError(1002);
				}
				// The type token supplies BaseResult as the reply type. The handler stores a
				// failure in error and posts the device WAN-offline on success.
				SyncClient.post(Urls.command_appliance_delete, MSmartFamilyDeviceManagerImpl.getDeviceRequest(manager).deleteAppliance(this.device.getDecDeviceId()), new DeleteApplianceResponseHandler(this, (new DeleteApplianceTypeToken2(this)).getType()));
			}
		} else
		{
			return new MSmartError(4063);
		}
		// Null unless the delete handler has recorded a failure by the time this line runs.
		return error;
	}
	
	@Override
	protected final void onPostExecute(MSmartError result)
	{
		super.onPostExecute(result);
		// Runs on the main thread after the background step. The first empty string sits where the
		// status variant passes its region.
		MSmartFamilyDeviceManagerImpl.getAddNewDeviceManager(manager).startConfigure(ssid, password, secret, "", "", new ConfigureStepCallback(this));
	}
	
	public DeleteAndConfigureTask2(MSmartFamilyDeviceManagerImpl manager, String ssid, String password, String secret, MSmartStatusNotifyListener listener1, MSmartMapListener listener)
	{
		error = null;
		device = null;
		this.manager = manager;
		this.ssid = ssid;
		this.password = password;
		this.secret = secret;
		statusListener = listener1;
		mapListener = listener;
	}
	
	final String ssid;
	final String password;
	final String secret;
	final MSmartFamilyDeviceManagerImpl manager;
	final MSmartStatusNotifyListener statusListener;
	final MSmartMapListener mapListener;
	/**
	 * Set by DeleteApplianceResponseHandler on failure and returned from doInBackground.
	 */
	MSmartError error;
	/**
	 * The matched device, shared with the delete response handler.
	 */
	DataDevice device;
}
