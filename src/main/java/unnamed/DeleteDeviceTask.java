/*
 * Deletes one of the user's devices off the UI thread and reports the outcome to a listener.
 * doInBackground finds the device by id in the user's stored devices. An activated device is
 * deleted on the server through DeleteResponseHandler, which clears it locally on success, while a
 * non-activated one is removed from the local database and reported offline directly. Failures are
 * kept in error, which is shared with the handler, and onPostExecute maps a null result to
 * onComplete and anything else to a failure.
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
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.util.List;

public final class DeleteDeviceTask extends
        AsyncTask<Void, Void, MSmartError> {
    final MSmartFamilyDeviceManagerImpl manager;

    final MSmartListener listener;

    /**
     * Set by DeleteResponseHandler when the server request fails, and returned as the task result.
     */
    MSmartError error = null;

    /**
     * The matched device, which DeleteResponseHandler reads on success to clear it locally.
     */
    DataDevice device = null;

    final String deviceId;

    public DeleteDeviceTask(
            MSmartFamilyDeviceManagerImpl mSmartFamilyDeviceManagerImpl,
            String deviceId, MSmartListener listener) {
        this.manager = mSmartFamilyDeviceManagerImpl;
        this.deviceId = deviceId;
        this.listener = listener;
    }

    @Override
    protected MSmartError doInBackground(Void... args) {
        List<DataDevice> deviceList = MSmartFamilyDeviceManagerImpl.queryDevicesByUser(this.manager);
        // The id match ignores case and the first match wins; no match leaves device null and
        // yields error 4063.
        for (DataDevice _device : deviceList) {
            if (_device.getDecDeviceId().equalsIgnoreCase(deviceId)) {
                this.device = _device;
                break;
            }
        }
        if (device != null) {
            if (device.isActivated()) {
                if (TextUtils.isEmpty(device.getDecDeviceId())) {
                    return new MSmartError(1002);
                } else {
                    // The handler's failure callback writes into error, which is what this method
                    // returns at the end.
                    SyncClient.post(
                            Urls.command_appliance_delete,
                            MSmartFamilyDeviceManagerImpl.getDeviceRequest(this.manager).deleteAppliance(
                                    device.getDecDeviceId()),
                            new DeleteResponseHandler(this,
                                    new DeleteResultType(this).getType()));
                }
            } else {
                LogUtils.d("MSmartFamilyDeviceManagerImpl", "delete device and the device not activated!");
                MSmartFamilyDeviceManagerImpl.deleteDeviceFromDb(MSmartFamilyDeviceManagerImpl.getCurrentFamilyId(), device.getSN());
                MSmartFamilyDeviceManagerImpl.postLanDeviceOffline(device);
                MSmartFamilyDeviceManagerImpl.postWanDeviceOffline(device, false);
            }
        } else {
            error = new MSmartError(4063);
        }

        return error;
    }

    @Override
    protected void onPostExecute(MSmartError result) {
        super.onPostExecute(result);
        if (result == null) {
            LogUtils.d("MSmartFamilyDeviceManagerImpl", "delete device success");
            this.listener.onComplete();
        } else {
            LogUtils.e("MSmartFamilyDeviceManagerImpl", "delete device failed: " + result.toString());
            Util.callOnFailure(this.listener, result);
        }
    }
}
