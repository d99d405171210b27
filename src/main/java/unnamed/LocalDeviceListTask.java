/*
 * Reads the user's stored devices on a background thread, converts each to a map, and hands the
 * list to the listener on the UI thread; no network request is made.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LocalDeviceListTask extends
        AsyncTask<Void, Void, List<Map<String, Object>>> {
    final MSmartFamilyDeviceManagerImpl manager;

    final MSmartListListener listener;

    public LocalDeviceListTask(
            MSmartFamilyDeviceManagerImpl mSmartFamilyDeviceManagerImpl,
            MSmartListListener listener) {
        this.manager = mSmartFamilyDeviceManagerImpl;
        this.listener = listener;
    }

    @Override
    protected List<Map<String, Object>> doInBackground(Void... args) {
        // A fresh list is built each run. With no stored devices the listener receives an empty
        // list rather than an error, since onPostExecute always calls onComplete.
        List<Map<String, Object>> deviceMaps = new ArrayList<>();
        List<DataDevice> deviceList = MSmartFamilyDeviceManagerImpl.queryDevicesByUser(this.manager);
        for (DataDevice _device : deviceList) {
            Map<String, Object> device = Util.convertDataFamilyDeviceToMap(_device, true);
            deviceMaps.add(device);
        }
        return deviceMaps;
    }

    @Override
    protected void onPostExecute(List<Map<String, Object>> result) {
        super.onPostExecute(result);
        this.listener.onComplete(result);
    }
}
