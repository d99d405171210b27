/*
 * Renames a user's device and changes its description. doInBackground finds the device by id among
 * the user's stored devices and sends the change to the server only when the device is activated.
 * It then writes the new name and description to the local database unless ModifyResponseHandler
 * recorded a failure in error. onPostExecute turns a null result into onComplete and any error
 * into a failure callback.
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
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.util.List;

public final class ModifyDeviceTask extends
        AsyncTask<Void, Void, MSmartError> {

    final MSmartFamilyDeviceManagerImpl manager;

    final MSmartListener listener;

    /**
     * Written by ModifyResponseHandler on server failure; a non-null value skips the local update
     * and becomes the result.
     */
    MSmartError error = null;

    final String deviceId;

    final String name;

    final String description;

    public ModifyDeviceTask(
            MSmartFamilyDeviceManagerImpl mSmartFamilyDeviceManagerImpl,
            String deviceId, String name, String description,
            MSmartListener listener) {
        this.manager = mSmartFamilyDeviceManagerImpl;
        this.deviceId = deviceId;
        this.name = name;
        this.description = description;
        this.listener = listener;
    }

    @Override
    protected MSmartError doInBackground(Void... args) {
        DataDevice device = null;
        List<DataDevice> deviceList = MSmartFamilyDeviceManagerImpl.queryDevicesByUser(this.manager);
        for (DataDevice _device : deviceList) {
            // Case-insensitive match on the id; no match returns 4063 at once, before any request
            // is sent.
            if (_device.getDecDeviceId().equalsIgnoreCase(deviceId)) {
                device = _device;
                break;
            }
        }
        if (device == null) {
            return new MSmartError(4063);
        }
        // A non-activated device skips the server and is only updated locally, so the task still
        // succeeds.
        if (device.isActivated()) {
            SyncClient
                    .post(Urls.command_appliance_info_modify,
                            new DeviceRequest().modifyApplianceInfo(
                                    this.deviceId, this.name, this.description),
                            new ModifyResponseHandler(this,
                                    new ModifyResultType(this).getType()));
        }

        // Example: for an activated device where the server fails, error is set, the local name
        // stays unchanged and the listener gets a failure. If the server succeeds or no request
        // was sent, the local entity is updated and error stays null.
        if (error == null) {
            device.setName(this.name);
            device.setDescription(this.description);
            MSmartFamilyDeviceManagerImpl.getDeviceDB2().updateDevice(device.getDeviceEntity());
        }
        return error;
    }

    @Override
    protected void onPostExecute(MSmartError result) {
        super.onPostExecute(result);
        if (result == null) {
            LogUtils.d("MSmartFamilyDeviceManagerImpl", "modify device success");
            this.listener.onComplete();
        } else {
            LogUtils.e("MSmartFamilyDeviceManagerImpl", "modify device failed: " + result.toString());
            Util.callOnFailure(this.listener, result);
        }
    }
}
