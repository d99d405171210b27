/*
 * Cancels the sharing of one of the current user's devices with another user, working off the UI
 * thread. doInBackground finds the device among the user's devices and posts the cancel request
 * with a CancelShareHandler. It then returns whatever error that handler left in the error field.
 * onPostExecute passes success or failure to the listener on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.util.List;

public final class CancelShareDeviceTask extends AsyncTask<Void, Void, MSmartError> {
    DataDevice device = null;
    /**
     * Written by CancelShareHandler while the post runs; it is read right after post returns, and
     * null there means the request and its local cleanup raised no error.
     */
    MSmartError error = null;
    final MSmartUserDeviceManagerImpl manager;
    final String deviceId;
    final String userId;
    final MSmartListener listener;

    public CancelShareDeviceTask(MSmartUserDeviceManagerImpl mSmartUserDeviceManagerImpl, String str, String str2, MSmartListener mSmartListener) {
        this.manager = mSmartUserDeviceManagerImpl;
        this.deviceId = str;
        this.userId = str2;
        this.listener = mSmartListener;
    }

    @Override
    protected final MSmartError doInBackground(Void... params) {
        for (DataDevice dataDevice : (List<DataDevice>) MSmartUserDeviceManagerImpl.getUserDevices()) {
            // Compares getDecDeviceId() to the requested id ignoring case; the first match wins.
            if (dataDevice.getDecDeviceId().equalsIgnoreCase(this.deviceId)) {
                this.device = dataDevice;
                break;
            }
        }
        if (this.device != null) {
            SyncClient.post(Urls.command_appliance_user_share_cancel, MSmartUserDeviceManagerImpl.getDeviceRequest(this.manager).cancelShareDevice(this.userId, this.deviceId), new CancelShareHandler(this, new CancelShareDeviceToken(this).getType()));
            return this.error;
        }
        // No local device has that id, so the server is never contacted and error 4063 is
        // reported.
        return new MSmartError(4063);
    }

    @Override
    protected final void onPostExecute(MSmartError mSmartError) {
        super.onPostExecute(mSmartError);
        if (mSmartError == null) {
            LogUtils.d("MSmartUserDeviceManagerImpl", "cancel share device success");
            this.listener.onComplete();
            return;
        }
        LogUtils.e("MSmartUserDeviceManagerImpl", "cancel share device failed: " + mSmartError.toString());
        Util.callOnFailure(this.listener, mSmartError);
    }
}
