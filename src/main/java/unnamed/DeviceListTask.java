/*
 * Builds, on a background thread, one map per device in the current family using
 * Util.convertDataDeviceToMap with the flag true. It hands the list to the listener on the UI
 * thread. A family with no devices gives an empty list, not null.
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

public final class DeviceListTask extends AsyncTask<Void, Void, List<Map<String, Object>>> {

  final MSmartFamilyDeviceManagerImpl manager;

  final MSmartListListener listener;

  public DeviceListTask(final MSmartFamilyDeviceManagerImpl manager, final MSmartListListener listener) {
    this.manager = manager;
    this.listener = listener;
  }

  @Override
  protected List<Map<String, Object>> doInBackground(final Void... params) {
    List<Map<String, Object>> deviceInfos = new ArrayList();
    for (final DataDevice device : (List<DataDevice>) MSmartFamilyDeviceManagerImpl.getCurrentFamilyDevices()) {
      deviceInfos.add(Util.convertDataDeviceToMap(device, true));
    }
    return deviceInfos;
  }

  @Override
  protected void onPostExecute(final List<Map<String, Object>> result) {
    super.onPostExecute(result);
    listener.onComplete(result);
  }

}
