/*
 * Unbinds a device, found by its decimal device id, from the current user. A device with no bound
 * user is only removed locally and posted offline. A bound one is unbound through a server
 * request, whose handler does that cleanup on success or stores the failure in error. The
 * main-thread step then calls onComplete for a null result or passes the error to
 * Util.callOnFailure.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.util.List;

public final class UnbindDeviceTask extends AsyncTask<Void, Void, MSmartError> {
    DataDevice device;
    /**
     * Written by the unbind response handler on failure.
     */
    MSmartError error;
    final MSmartUserDeviceManagerImpl manager;
    final String deviceId;
    final MSmartListener listener;

    public UnbindDeviceTask(MSmartUserDeviceManagerImpl manager, String deviceId, MSmartListener listener) {
        this.device = null;
        this.error = null;
        this.manager = manager;
        this.deviceId = deviceId;
        this.listener = listener;
    }

    protected final MSmartError doInBackground(Void... params) {
        for (DataDevice device : (List<DataDevice>) MSmartUserDeviceManagerImpl.getUserDevices()) {
            // The id match ignores case, and the first hit is stored in the field where the
            // handler reads it.
            if (device.getDecDeviceId().equalsIgnoreCase(this.deviceId)) {
                this.device = device;
                break;
            }
        }
        if (this.device != null) {
            // With no bound user there is nothing to unbind on the server, so only local cleanup
            // runs and null reports success.
            if (this.device.getBindUserId() == null) {
                LogUtils.d("MSmartUserDeviceManagerImpl", "delete device and the device not bind!");
                MSmartUserDeviceManagerImpl.getUserDeviceDB().deleteUserDeviceBySN(this.device.getSN());
                MSmartUserDeviceManagerImpl.getDeviceDB().deleteDeviceByDeviceSnBySingle(this.device.getSN());
                MSmartUserDeviceManagerImpl.postLanDeviceOffline(this.device);
                MSmartUserDeviceManagerImpl.postWanDeviceOffline(this.device, false);
                return null;
            } else if (TextUtils.isEmpty(this.device.getDecDeviceId())) {
                return new MSmartError(1002);
            } else {
                SyncClient.post(Urls.command_appliance_user_unbind, MSmartUserDeviceManagerImpl.getDeviceRequest(this.manager).unbindUserDevice(this.device.getDecDeviceId()), new UnbindDeviceResponseHandler(this, new UnbindDeviceResultType(this).getType()));
                // Null unless the handler already stored a failure by the time post returns.
                return this.error;
            }
        }
        // With no device for that id, the result is error 4063.
        return new MSmartError(4063);
    }

    @Override
    protected final void onPostExecute(MSmartError error) {
        super.onPostExecute(error);
        if (error == null) {
            LogUtils.d("MSmartUserDeviceManagerImpl", "unbind device success");
            this.listener.onComplete();
            return;
        }
        LogUtils.e("MSmartUserDeviceManagerImpl", "unbind device failed: " + error.toString());
        Util.callOnFailure(this.listener, error);
    }
}
