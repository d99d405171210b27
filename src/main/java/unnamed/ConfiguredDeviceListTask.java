/*
 * Collects the configured user devices off the main thread and delivers them to a list listener.
 * doInBackground walks the devices from the static
 * MSmartUserDeviceManagerImpl.getSingleUserDevices() and converts each to a map. AsyncTask then
 * runs onPostExecute on the UI thread, which passes the finished list to the listener.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ConfiguredDeviceListTask extends AsyncTask<Void, Void, List<Map<String, Object>>> {
    final MSmartListListener listener;
    final MSmartUserDeviceManagerImpl manager;

    public ConfiguredDeviceListTask(MSmartUserDeviceManagerImpl manager, MSmartListListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    protected final List<Map<String, Object>> doInBackground(Void... params) {
        // If the source collection is empty, this list stays empty and is still delivered to the
        // listener.
        ArrayList devices = new ArrayList();
        Iterator iterator = MSmartUserDeviceManagerImpl.getSingleUserDevices().iterator();

        while(iterator.hasNext()) {
            DataDevice device = (DataDevice)iterator.next();
            LogUtils.i("MSmartUserDeviceManagerImpl", "getConfiguredDeviceList,device = " + device.toString());
            // Entries keep the iteration order of the source collection, one map per device.
            devices.add(Util.convertDataUserDeviceToMap(device, true));
        }

        return devices;
    }

    @Override
    protected final void onPostExecute(List<Map<String, Object>> devices) {
        super.onPostExecute(devices);
        // The listener is called on the UI thread and receives the same list built in
        // doInBackground.
        this.listener.onComplete(devices);
    }
}
