/*
 * Handles the device scan run before a firmware update. It looks for the scanned device whose SSID
 * equals the manager's target SSID, stores it on the manager and starts the firmware version query
 * for it. Whether the scan succeeds or fails, the manager's scan callback is then unregistered
 * from BroadcastManager. A scan error also notifies the listener with code 4091.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.update.UpdateManager;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class WifiScanCallback2 implements RequestCallback {
    final UpdateManager manager;
    final MSmartStatusNotifyListener listener;

    public WifiScanCallback2(UpdateManager manager, MSmartStatusNotifyListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Object response) {
        Bundle args = (Bundle) response;
        LogUtils.i("TFTP.UpdateManager", "scan success : " + args.toString());
        ArrayList<DataDevice> dataDevices = (ArrayList<DataDevice>) args.getSerializable("result_list");

        // A null list skips matching entirely instead of being treated as a scan failure.
        if (dataDevices != null) {
            for (DataDevice device : dataDevices) {
                LogUtils.i("TFTP.UpdateManager", "get device : " + device.toString());
                // Only the first matching entry sets the device and starts a query.
                if (UpdateManager.getTargetSsid(manager).equals(device.getSSID())) {
                    //wifi设备的SSID与参数设置的SSID一致,查询到下位机固件版本号
                    LogUtils.i("TFTP.UpdateManager", "get device mSsid:" + UpdateManager.getTargetSsid(manager));
                    // The device is stored before the version query starts, so the query runs
                    // against the matched device.
                    UpdateManager.setDevice(manager, device);
                    UpdateManager.getWifiFirmwareVersion(manager, listener);
                    break;
                }
            }
        }
        // This runs after the loop on every successful path, including when no device matched, in
        // which case the listener hears nothing from this callback.
        BroadcastManager.getInstance().unregisterListener(UpdateManager.getScanCallback(manager));
    }

    @Override
    public final void onError(MSmartError error) {
        // The scan error's own code and message are not passed on; the listener gets 4091 with a
        // fixed status text.
        BroadcastManager.getInstance().unregisterListener(UpdateManager.getScanCallback(manager));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("status", "扫描设备失败");
        listener.onNotify(4091, params);
    }
}
