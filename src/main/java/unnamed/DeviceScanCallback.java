/*
 * Turns a device scan result into a list of maps for a list listener. The Bundle's result_list
 * holds the scanned devices, and each is matched by SN against the current family's devices. On a
 * match it takes that device's activation state, LAN and WAN online state, and name. Every scanned
 * device then becomes a map through Util.convertScanDeviceInWifiResultToMap, flagged by whether it
 * was found. Errors go straight to the listener's onError.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DeviceScanCallback implements RequestCallback {
  final MSmartFamilyDeviceManagerImpl manager;

  final MSmartListListener listener;

  public DeviceScanCallback(final MSmartFamilyDeviceManagerImpl manager, final MSmartListListener listener) {
    this.manager = manager;
    this.listener = listener;
  }

  @Override
  public void onComplete(Object result) {
    Bundle resultBundle = (Bundle)result;
    LogUtils.i("MSmartFamilyDeviceManagerImpl", (new StringBuilder()).append("scan success : ").append(resultBundle.toString()).toString());
    @SuppressWarnings("unchecked")
    List<DataDevice> tempDevices = (ArrayList<DataDevice>)resultBundle.getSerializable("result_list");
    List<Map<String, Object>> devices = new ArrayList();
    List<DataDevice> currentDevices = MSmartFamilyDeviceManagerImpl.getCurrentFamilyDevices();
    Iterator<DataDevice> iterator = tempDevices.iterator();
    // Works as a while loop over the scanned devices, and the break ends it when the iterator runs
    // out. An empty scan therefore yields an empty list.
    do {
      if (!iterator.hasNext()) break;
      DataDevice device = iterator.next();
      LogUtils.i("MSmartFamilyDeviceManagerImpl", (new StringBuilder()).append("get device : ").append(device.toString()).toString());
      boolean added = false;
      for (DataDevice currentDevice : currentDevices) {
        // For example, if a scanned SN equals a family device's SN, that device's state and name
        // are copied and added is true. With no match, added stays false and the scanned values
        // are kept.
        if(!currentDevice.getSN().equals(device.getSN())) continue;
        added = true;
        device.setActivateStatus(currentDevice.isActivated());
        device.setLanOnlineStatus(currentDevice.isLanOnline());
        device.setWanOnlineStatus(currentDevice.isWanOnline());
        device.setName(currentDevice.getName());
        break;
      }

      LogUtils.i("MSmartFamilyDeviceManagerImpl", (new StringBuilder()).append("feet device : ").append(device.toString()).append("  add: ")
          .append(added).toString());
      devices.add(Util.convertScanDeviceInWifiResultToMap(device, added));
    }
    while (true);
    listener.onComplete(devices);
  }

  @Override
  public void onError(final MSmartError error) {
    listener.onError(error.getErrorCode(), error.getErrorMsg());
  }
}
