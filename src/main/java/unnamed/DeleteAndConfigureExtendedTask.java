/*
 * Android AsyncTask that clears an old entry for a device and then configures it in soft-AP mode.
 * doInBackground finds a stored device with the same SSID, removes it locally and, if it is
 * activated, on the server through ExtendedDeleteHandler. onPostExecute then starts configuration
 * with the saved SSID, password, device key, token and region, passing a callback built on this
 * task.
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

public final class DeleteAndConfigureExtendedTask extends AsyncTask<Void, Void, MSmartError>{
	final String deviceKey;
	final String password;
	final String ssid;
	final String token;
	final MSmartFamilyDeviceManagerImpl manager;
	final String region;
	final MSmartStatusNotifyListener statusListener;
	final MSmartMapListener mapListener;
	/**
	 * The matched stored device, or null. ExtendedDeleteHandler reads it to post the WAN offline
	 * state.
	 */
	DataDevice device;
	/**
	 * Filled by ExtendedDeleteHandler.onFailure; stays null when the delete succeeds or is never
	 * sent.
	 */
	MSmartError error;
	
	public DeleteAndConfigureExtendedTask(MSmartFamilyDeviceManagerImpl deviceManager, String ssidValue, String passwordValue, String deviceKeyValue, 
			String tokenValue, String regionValue, MSmartStatusNotifyListener statusNotifyListener, MSmartMapListener listener){
		super();
		device = null;
		error = null;
		manager = deviceManager;
		ssid = ssidValue;
		password = passwordValue;
		deviceKey = deviceKeyValue;
		token = tokenValue;
		region = regionValue;
		statusListener = statusNotifyListener;
		mapListener = listener;
	}
	
	// Removes a known device with the same SSID locally and, if activated, on the server
	protected final MSmartError doInBackground(Void params[])
    {
        MSmartError result = null;
        // Keeps the first device whose SSID matches, ignoring case: a stored "home-ac" matches an
        // ssid of "HOME-AC". A null ssid matches nothing.
        Iterator iterator = MSmartFamilyDeviceManagerImpl.queryDevicesByUser(manager).iterator();
        do
        {
            if(!iterator.hasNext())
            {
                break;
            }
            DataDevice candidate = (DataDevice)iterator.next();
            if(candidate.getSSID().equalsIgnoreCase(ssid))
            {
                device = candidate;
                break;
            }
        } while(true);
        if(device != null)
        {
        	// Local cleanup comes first. The device is removed from the current family's database
        	// and posted offline on the LAN before any server request.
        	MSmartFamilyDeviceManagerImpl.deleteDeviceFromDb(MSmartFamilyDeviceManagerImpl.getCurrentFamilyId(), device.getSN());
        	MSmartFamilyDeviceManagerImpl.postLanDeviceOffline(device);
            if(device.isActivated())
            {
                String deviceId = device.getDecDeviceId();
                if(TextUtils.isEmpty(deviceId))
                {
                    LogUtils.e("MSmartFamilyDeviceManagerImpl", "deviceId is null");
                    // An activated device with an empty id from getDecDeviceId can't be named in
                    // the delete request. The task returns code 1002 and posts nothing.
                    result = new MSmartError(1002);
                } else
                {
                    SyncClient.post(Urls.command_appliance_delete, MSmartFamilyDeviceManagerImpl.getDeviceRequest(manager).deleteAppliance(deviceId), new ExtendedDeleteHandler(this, (new ExtendedDeleteTypeToken(this)).getType()));
                    // Returns whatever the handler left in error. This reflects the request only
                    // if the handler has run before post returns.
                    result = error;
                }
            } else
            {
                result = null;
            }
        } else
        {
            // No stored device shares the SSID, so code 4063 is returned and nothing is deleted.
            result = new MSmartError(4063);
        }
        return result;
    }

    protected final void onPostExecute(MSmartError result)
    {
        super.onPostExecute(result);
        // Runs on the main thread after the cleanup and starts configuration regardless of which
        // result the cleanup returned.
        MSmartFamilyDeviceManagerImpl.getConfigureSoftApDeviceManager(manager).startConfigure(ssid, password, deviceKey, token, region, new ConfigureProgressCallback2(this));
    }
}
