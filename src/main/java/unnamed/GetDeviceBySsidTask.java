/*
 * Looks up a known user device by SSID and returns it to the listener as a map. The background
 * step scans the user devices and converts the first one whose SSID matches the given one,
 * ignoring case. The main-thread step calls onComplete with that map, or reports error 4067
 * through Util.callOnFailure when nothing matched.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.util.List;
import java.util.Map;

public final class GetDeviceBySsidTask extends AsyncTask<Void, Void, Map<String, Object>> {
    final String ssid;
    final MSmartMapListener listener;
    final MSmartUserDeviceManagerImpl manager;

    public GetDeviceBySsidTask(MSmartUserDeviceManagerImpl manager, String ssid, MSmartMapListener listener) {
        this.manager = manager;
        this.ssid = ssid;
        this.listener = listener;
    }

    protected final Map<String, Object> doInBackground(Void... params) {
        for (DataDevice device : (List<DataDevice>) MSmartUserDeviceManagerImpl.getUserDevices()) {
            if (device.getSSID().equalsIgnoreCase(this.ssid)) {
                // Conversion runs in the background, so the main thread only delivers the finished
                // map.
                return Util.convertDataUserDeviceToMap(device, true);
            }
        }
        // Null is the no-match signal that onPostExecute turns into 4067.
        return null;
    }

    @Override
    protected final void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        if (result == null) {
            LogUtils.e("MSmartUserDeviceManagerImpl", "getConfiguredDeviceBySSID failed: " + Code.getCodeMessage(4067));
            Util.callOnFailure(this.listener, 4067);
            return;
        }
        this.listener.onComplete(result);
    }
}
