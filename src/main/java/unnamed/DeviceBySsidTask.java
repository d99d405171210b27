/*
 * Looks up a device of the current family by its SSID on a background thread. The first match goes
 * to a map listener, and failure code 4067 is reported when none matches.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.util.List;
import java.util.Map;

public final class DeviceBySsidTask extends
        AsyncTask<Void, Void, Map<String, Object>> {
    final MSmartFamilyDeviceManagerImpl manager;

    final MSmartMapListener listener;

    final String ssid;

    public DeviceBySsidTask(
            MSmartFamilyDeviceManagerImpl mSmartFamilyDeviceManagerImpl,
            String ssid, MSmartMapListener listener) {
        this.manager = mSmartFamilyDeviceManagerImpl;
        this.ssid = ssid;
        this.listener = listener;
    }

    @Override
    protected Map<String, Object> doInBackground(Void... args) {
        Map<String, Object> device = null;
        List<DataDevice> deviceList = MSmartFamilyDeviceManagerImpl.getCurrentFamilyDevices();
        for (DataDevice _device : deviceList) {
            // The comparison ignores case, and the loop stops at the first match, so a later
            // device with the same SSID is never returned.
            if (_device.getSSID().equalsIgnoreCase(ssid)) {
                device = Util.convertDataDeviceToMap(_device, true);
                break;
            }
        }
        return device;
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        super.onPostExecute(result);
        // A null result means no device matched, including when the family has no devices; the
        // logged message for 4067 comes from Code.
        if (result == null) {
            LogUtils.e("MSmartFamilyDeviceManagerImpl", "getConfiguredDeviceBySSID failed: " + Code.getCodeMessage(4067));
            Util.callOnFailure(this.listener, 4067);
        } else {
            this.listener.onComplete(result);
        }
    }
}
