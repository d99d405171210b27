/*
 * Does the same cleanup as ConfigureDeviceTask, then starts configuration through the soft-AP
 * configure manager with a caller-supplied token. In the background it finds a single-user device
 * with the same SSID, deletes it for the current user, posts it offline on LAN and, if the device
 * is activated, asks the server to unbind it. On the main thread it starts configuring, and
 * progress reaches the listeners through ConfigureDeviceWithTokenCallback. The handler and
 * callback share this task's fields.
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

public final class ConfigureDeviceWithTokenTask extends AsyncTask<Void, Void, MSmartError> {
    /**
     * Written by the unbind response handler on failure and null otherwise.
     */
    MSmartError error;
    DataDevice device;
    final String ssid;
    final String password;
    final String region;
    final String mode;
    /**
     * Passed unchanged to the soft-AP configure manager once the cleanup has run.
     */
    final String token;
    final MSmartStatusNotifyListener statusListener;
    final MSmartMapListener mapListener;
    final MSmartUserDeviceManagerImpl manager;

    public ConfigureDeviceWithTokenTask(MSmartUserDeviceManagerImpl manager, String ssid, String password, String region, String mode, String token, MSmartStatusNotifyListener statusListener, MSmartMapListener mapListener) {
        this.error = null;
        this.device = null;
        this.manager = manager;
        this.ssid = ssid;
        this.password = password;
        this.region = region;
        this.mode = mode;
        this.token = token;
        this.statusListener = statusListener;
        this.mapListener = mapListener;
    }

    protected final MSmartError doInBackground(Void... params) {
        // SSID comparison ignores case, and the first match is kept for the handler to use.
        for (DataDevice device : (List<DataDevice>) MSmartUserDeviceManagerImpl.getSingleUserDevices()) {
            if (device.getSSID().equalsIgnoreCase(this.ssid)) {
                this.device = device;
                break;
            }
        }
        if (this.device != null) {
            MSmartUserDeviceManagerImpl.deleteUserDeviceBySn(MSmartUserDeviceManagerImpl.getUserId().longValue(), this.device.getSN());
            MSmartUserDeviceManagerImpl.postLanDeviceOffline(this.device);
            if (this.device.isActivated()) {
                if (TextUtils.isEmpty(this.device.getDecDeviceId())) {
                    LogUtils.e("MSmartUserDeviceManagerImpl", "deviceId is null");
                    // Without the device id the unbind request cannot be built, so the task
                    // returns before sending it.
                    return new MSmartError(1002);
                } else {
                    SyncClient.post(Urls.command_appliance_user_unbind, MSmartUserDeviceManagerImpl.getDeviceRequest(this.manager).unbindUserDevice(this.device.getDecDeviceId()), new ConfigureDeviceWithTokenResponseHandler(this, new ConfigureDeviceWithTokenResultType(this).getType()));
                }
            }
            // Null unless the handler stored a failure by the time post returns; a device that is
            // not activated skips the request and yields null.
            return this.error;
        }
        // Reached when no known device shares the SSID.
        return new MSmartError(4063);
    }

    @Override
    protected final void onPostExecute(MSmartError error) {
        super.onPostExecute(error);
        // Runs whatever doInBackground returned, 4063 included.
        MSmartUserDeviceManagerImpl.getConfigureSoftApDeviceManager(this.manager).startConfigure(this.ssid, this.password, this.region, this.mode, this.token, new ConfigureDeviceWithTokenCallback(this));
    }
}
