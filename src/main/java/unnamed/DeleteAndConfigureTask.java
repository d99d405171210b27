/*
 * Android AsyncTask that removes any stored device sharing the given SSID, then configures a
 * device with the SSID, password, device key and token. The background stage deletes the match
 * from the database, marks it offline on the LAN and, for an activated device, posts a server
 * delete through DeleteActiveDeviceHandler. The main-thread stage starts configuration with an
 * empty region, and ConfigureProgressCallback reports steps to statusListener and the result to
 * mapListener.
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

public final class DeleteAndConfigureTask extends AsyncTask<Void, Void, MSmartError>{
	final String deviceKey;
	final String password;
	final String ssid;
	final String token;
	/**
	 * Read by DeleteActiveDeviceHandler to post the WAN offline state, so it must be set before
	 * the post.
	 */
	DataDevice device = null;
	/**
	 * Set only by DeleteActiveDeviceHandler.onFailure.
	 */
	MSmartError error = null;
    /**
     * May be null; ConfigureProgressCallback then skips step notices.
     */
    final MSmartStatusNotifyListener statusListener;
    final MSmartMapListener mapListener;
    final MSmartFamilyDeviceManagerImpl manager;
	
    public DeleteAndConfigureTask(MSmartFamilyDeviceManagerImpl deviceManager, String ssidValue, String passwordValue, String deviceKeyValue, String tokenValue, MSmartStatusNotifyListener statusNotifyListener, MSmartMapListener listener){
    	super();
    	manager = deviceManager;
    	ssid = ssidValue;
    	password = passwordValue;
    	deviceKey = deviceKeyValue;
    	token = tokenValue;
    	statusListener = statusNotifyListener;
    	mapListener = listener;
    	
    }
    
    // Removes a known device with the same SSID locally and, if activated, on the server
    protected final MSmartError doInBackground(Void params[])
    {
        MSmartError result = null;
        // The first case-insensitive SSID match wins. Later devices with the same SSID stay
        // stored.
        Iterator iterator = MSmartFamilyDeviceManagerImpl.queryDevicesByUser(manager).iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            DataDevice candidate = (DataDevice)iterator.next();
            if(candidate.getSSID().equalsIgnoreCase(ssid))
            {
            	device = candidate;
                break;
            }
        } while(true);
        if(device != null)
        {
        	// The database row and the LAN state are cleared before any server call, so they stay
        	// cleared even when the server delete fails.
        	MSmartFamilyDeviceManagerImpl.deleteDeviceFromDb(MSmartFamilyDeviceManagerImpl.getCurrentFamilyId(), device.getSN());
        	MSmartFamilyDeviceManagerImpl.postLanDeviceOffline(device);
            if(device.isActivated())
            {
                String deviceId = device.getDecDeviceId();
                if(TextUtils.isEmpty(deviceId))
                {
                    LogUtils.e("MSmartFamilyDeviceManagerImpl", "deviceId is null");
                    // Code 1002 is returned without a request when an activated device has an
                    // empty id.
                    result = new MSmartError(1002);
                } else
                {
                    SyncClient.post(Urls.command_appliance_delete, MSmartFamilyDeviceManagerImpl.getDeviceRequest(manager).deleteAppliance(deviceId), new DeleteActiveDeviceHandler(this, (new DeleteDeviceTypeToken(this)).getType()));
                    // The result is the error the handler stored, or null if it stored none by
                    // this point.
                    result = error;
                }
            } else
            {
                result = null;
            }
        } else
        {
            // Code 4063 means no stored device matched; configuration still follows in
            // onPostExecute.
            result = new MSmartError(4063);
        }
        return result;
    }

    protected final void onPostExecute(MSmartError result)
    {
        super.onPostExecute(result);
        // The result is not checked: configuration starts after every cleanup outcome, with "" as
        // the region argument.
        MSmartFamilyDeviceManagerImpl.getConfigureDeviceManager(manager).startConfigure(ssid, password, deviceKey, token, "", new ConfigureProgressCallback(this));
    }
}
