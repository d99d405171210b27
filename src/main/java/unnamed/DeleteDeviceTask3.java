/*
 * Deletes a device found by its SSID and then restarts configuration of that SSID with the given
 * router credentials. doInBackground removes the device from the local store and posts a
 * LAN-offline notice. For an activated device it also posts the server delete through
 * DeleteDeviceHandler, which may leave an error in the error field. onPostExecute starts
 * configuration with a ConfigureStepCallback2 bound to this task, whatever error was returned.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;

import java.util.List;

public final class DeleteDeviceTask3 extends AsyncTask<Void, Void, MSmartError> {
    MSmartError error = null;
    /**
     * Set by the SSID search and read by DeleteDeviceHandler after a successful server delete.
     */
    DataDevice device = null;
    final MSmartUserDeviceManagerImpl manager;
    final MSmartMapListener mapListener;
    final String deviceSsid;
    final String routerSsid;
    final String routerPassword;
    final MSmartStatusNotifyListener statusNotifyListener;

    public DeleteDeviceTask3(MSmartUserDeviceManagerImpl mSmartUserDeviceManagerImpl, String str, String str2, String str3, MSmartStatusNotifyListener mSmartStatusNotifyListener, MSmartMapListener mSmartMapListener) {
        this.manager = mSmartUserDeviceManagerImpl;
        this.deviceSsid = str;
        this.routerSsid = str2;
        this.routerPassword = str3;
        this.statusNotifyListener = mSmartStatusNotifyListener;
        this.mapListener = mSmartMapListener;
    }

    // Removes the device with the given SSID locally and, if it was activated, on the server.
    @Override
    protected final MSmartError doInBackground(Void... params) {
        for (DataDevice dataDevice : (List<DataDevice>) MSmartUserDeviceManagerImpl.getUserDevices()) {
            if (dataDevice.getSSID().equalsIgnoreCase(this.deviceSsid)) {
                this.device = dataDevice;
                break;
            }
        }
        if (this.device != null) {
            // The local removal and the LAN-offline notice happen before any server call, so they
            // stay done even when the server delete fails or is skipped.
            MSmartUserDeviceManagerImpl.deleteUserDeviceBySn(MSmartUserDeviceManagerImpl.getUserId().longValue(), this.device.getSN());
            MSmartUserDeviceManagerImpl.postLanDeviceOffline(this.device);
            if (this.device.isActivated()) {
                // An activated device without a device id gets error 1002, and no request is sent.
                if (TextUtils.isEmpty(this.device.getDecDeviceId())) {
                    LogUtils.e("MSmartUserDeviceManagerImpl", "deviceId is null");
                    return new MSmartError(1002);
                }
                SyncClient.post(Urls.command_appliance_delete, MSmartUserDeviceManagerImpl.getDeviceRequest(this.manager).deleteAppliance(this.device.getDecDeviceId()), new DeleteDeviceHandler(this, new DeleteDeviceToken(this).getType()));
                return this.error;
            }
            // A device that was never activated needs no server delete and counts as success.
            return null;
        }
        return new MSmartError(4063);
    }

    @Override
    protected final void onPostExecute(MSmartError mSmartError) {
        super.onPostExecute(mSmartError);
        MSmartUserDeviceManagerImpl.getAddNewUserDeviceManager(this.manager).startConfigure(this.deviceSsid, this.routerSsid, this.routerPassword, "", "", new ConfigureStepCallback2(this));
    }
}
