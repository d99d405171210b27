/*
 * Android AsyncTask that removes any stored device with the same SSID, then runs MSC configuration
 * for the SSID. Cleanup in the background deletes the database row, posts the device offline on
 * the LAN and, for an activated device, sends a server delete handled by FilterDeleteHandler. On
 * the main thread it starts MSC configuration, and FilterConfigureCallback sends the configured
 * device or the error to mapListener.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.ScanResultFilter;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.util.Iterator;

public final class DeleteAndConfigureWithFilterTask extends AsyncTask<Void, Void, MSmartError> {
	final String ssid;
	final String deviceKey;
	final MSmartFamilyDeviceManagerImpl manager;
	final String password;
	final MSmartMapListener mapListener;
	/**
	 * The stored device matched by SSID. FilterDeleteHandler uses it to post the WAN offline
	 * state.
	 */
	DataDevice foundDevice;
	MSmartError error;

	public DeleteAndConfigureWithFilterTask(MSmartFamilyDeviceManagerImpl manager, String ssid2,
			String password, String deviceKey, MSmartMapListener mapListener) {
		super();
		foundDevice = null;
		error = null;
		this.manager = manager;
		ssid = ssid2;
		this.password = password;
		this.deviceKey = deviceKey;
		this.mapListener = mapListener;
	}

	// Removes a known device with the same SSID locally and, if activated, on the server
	protected final MSmartError doInBackground(Void params[])
	{
		MSmartError result = null;
		// The loop stops at the first device whose SSID equals ssid, ignoring case. If none
		// matches, foundDevice stays null.
		Iterator iterator = MSmartFamilyDeviceManagerImpl.queryDevicesByUser(manager).iterator();
		do
		{
			if(!iterator.hasNext())
				break;
			DataDevice candidate = (DataDevice)iterator.next();
			if(candidate.getSSID().equalsIgnoreCase(ssid))
			{
				foundDevice = candidate;
				break;
			}
		} while(true);
		if(foundDevice != null)
		{
			// Local removal happens before the server delete and is not undone if that delete
			// fails.
			MSmartFamilyDeviceManagerImpl.deleteDeviceFromDb(MSmartFamilyDeviceManagerImpl.getCurrentFamilyId(), foundDevice.getSN());
			MSmartFamilyDeviceManagerImpl.postLanDeviceOffline(foundDevice);
			if(foundDevice.isActivated())
			{
				String deviceId = foundDevice.getDecDeviceId();
				if(TextUtils.isEmpty(deviceId))
				{
					LogUtils.e("MSmartFamilyDeviceManagerImpl", "deviceId is null");
					// An activated device with an empty id gets code 1002, and no request is sent.
					result = new MSmartError(1002);
				} else
				{
					SyncClient.post(Urls.command_appliance_delete, MSmartFamilyDeviceManagerImpl.getDeviceRequest(manager).deleteAppliance(deviceId), new FilterDeleteHandler(this, (new FilterDeleteTypeToken(this)).getType()));
					// Holds the error FilterDeleteHandler stored, or null if it stored none by
					// then.
					result = error;
				}
			} else
			{
				result = null;
			}
		} else
		{
			result = new MSmartError(4063);
		}
		return result;
	}

	protected final void onPostExecute(MSmartError result)
	{
		super.onPostExecute(result);
		(new ScanResultFilter()).addRules("SSID", password);
		// Configuration starts regardless of the cleanup result, with "" as the fourth argument.
		MSmartFamilyDeviceManagerImpl.getConfigureMscDeviceManager(manager).startConfigure(ssid, password, deviceKey, "", new FilterConfigureCallback(this));
	}
}
