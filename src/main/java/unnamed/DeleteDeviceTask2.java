/*
 * Removes a device from the current user's list by its decimal device id, with no server request.
 * The background step finds the device, deletes it by serial number for the current user and posts
 * it offline on LAN and WAN. The main-thread step then calls the listener's onComplete on success,
 * or passes the error to Util.callOnFailure.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.util.List;

public final class DeleteDeviceTask2 extends AsyncTask<Void, Void, MSmartError> {
    final String deviceId;
    final MSmartListener listener;
    final MSmartUserDeviceManagerImpl manager;

    public DeleteDeviceTask2(MSmartUserDeviceManagerImpl manager, String deviceId, MSmartListener listener) {
        this.manager = manager;
        this.deviceId = deviceId;
        this.listener = listener;
    }

    protected final MSmartError doInBackground(Void... params) {
        DataDevice device = null;
        // The id comparison ignores case, and the first match wins.
        for (DataDevice item : (List<DataDevice>) MSmartUserDeviceManagerImpl.getUserDevices()) {
            if (item.getDecDeviceId().equalsIgnoreCase(this.deviceId)) {
                device = item;
                break;
            }
        }
        if (device != null) {
            // getUserId is unboxed with longValue, so it must return a value here.
            MSmartUserDeviceManagerImpl.deleteUserDeviceBySn(MSmartUserDeviceManagerImpl.getUserId().longValue(), device.getSN());
            MSmartUserDeviceManagerImpl.postLanDeviceOffline(device);
            MSmartUserDeviceManagerImpl.postWanDeviceOffline(device, false);
            // Null signals success to onPostExecute.
            return null;
        }
        // With no matching device, the listener receives error 4063.
        return new MSmartError(4063);
    }

    @Override
    protected final void onPostExecute(MSmartError error) {
        super.onPostExecute(error);
        if (error == null) {
            LogUtils.d("MSmartUserDeviceManagerImpl", "delete device success");
            this.listener.onComplete();
            return;
        }
        LogUtils.e("MSmartUserDeviceManagerImpl", "delete device failed: " + error.toString());
        Util.callOnFailure(this.listener, error);
    }
}
