/*
 * Removes the device that uses a given SSID and then starts MSC configuration for that SSID with
 * an empty extra string. The background step deletes the device locally and, for an activated
 * device, posts a server delete whose DeleteMscDeviceHandler may store a failure in error.
 * onPostExecute passes the result only to super and starts configuration whatever that result is.
 * ConfigureMscCallback then hands the configured device to mapListener.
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

public final class DeleteAndConfigureMscTask extends AsyncTask<Void, Void, MSmartError> {

    DataDevice device;

    MSmartError error;

    final MSmartMapListener mapListener;

    final MSmartFamilyDeviceManagerImpl manager;

    final String password;

    final String securityType;

    final String ssid;

    public DeleteAndConfigureMscTask(MSmartFamilyDeviceManagerImpl paramMSmartFamilyDeviceManagerImpl, String paramString1, String paramString2, String paramString3, MSmartMapListener paramMSmartMapListener)
    {
        this.device = null;
        this.error = null;
        this.manager = paramMSmartFamilyDeviceManagerImpl;
        this.ssid = paramString1;
        this.password = paramString2;
        this.securityType = paramString3;
        this.mapListener = paramMSmartMapListener;
    }

    protected MSmartError doInBackground(Void... paramArrayOfVoid)
    {
        // Searches all of the user's devices, comparing SSID without case; the first match wins
        // and no match gives error 4063.
        Iterator localIterator = MSmartFamilyDeviceManagerImpl.queryDevicesByUser(this.manager).iterator();
        while (localIterator.hasNext())
        {
            DataDevice localDataDevice = (DataDevice)localIterator.next();
            if (!localDataDevice.getSSID().equalsIgnoreCase(this.ssid))
                continue;
            this.device = localDataDevice;
            break;
        }
        if (this.device == null)
            return new MSmartError(4063);
        // Local removal and the LAN-offline event come before the activation check, so a
        // never-activated device is still removed from the current family's store.
        MSmartFamilyDeviceManagerImpl.deleteDeviceFromDb(MSmartFamilyDeviceManagerImpl.getCurrentFamilyId(), this.device.getSN());
        MSmartFamilyDeviceManagerImpl.postLanDeviceOffline(this.device);
        // Only activated devices get a server delete request; others finish here with null.
        if (!this.device.isActivated())
            return null;
        // An activated device with an empty DecDeviceId gives error 1002 and no request.
        if (TextUtils.isEmpty(this.device.getDecDeviceId()))
        {
            LogUtils.e("MSmartFamilyDeviceManagerImpl", "deviceId is null");
            return new MSmartError(1002);
        }
        SyncClient.post(Urls.command_appliance_delete, MSmartFamilyDeviceManagerImpl.getDeviceRequest(this.manager).deleteAppliance(this.device.getDecDeviceId()), new DeleteMscDeviceHandler(this, new DeleteMscResultType(this).getType()));
        // Null unless DeleteMscDeviceHandler.onFailure stored the delete failure during the post.
        return this.error;
    }

    @Override
    protected void onPostExecute(MSmartError mSmartError)
    {
        super.onPostExecute(mSmartError);
        new ScanResultFilter().addRules("SSID", this.password);
        // Configuration receives an empty extra string, and ConfigureMscCallback reads this task's
        // mapListener for the outcome.
        MSmartFamilyDeviceManagerImpl.getConfigureMscDeviceManager(this.manager).startConfigure(this.ssid, this.password, this.securityType, "", new ConfigureMscCallback(this));
    }
}
