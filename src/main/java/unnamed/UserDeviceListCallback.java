/*
 * Turns a device scan result into the list given to an MSmartListListener. Each scanned device is
 * matched by serial number against the user's devices from
 * MSmartUserDeviceManagerImpl.getSingleUserDevices(). On a match it takes that entry's online
 * flags, its name and any bind user id, and then it is converted to a map. Errors pass their code
 * and message straight through.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UserDeviceListCallback implements RequestCallback {
    final MSmartUserDeviceManagerImpl manager;
    final MSmartListListener listener;

    public UserDeviceListCallback(MSmartUserDeviceManagerImpl manager, MSmartListListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Object response) {
        Bundle args = (Bundle) response;
        LogUtils.i("MSmartUserDeviceManagerImpl", "scan success : " + args.toString());
        // The scanned list must be present under "result_list"; the loop below iterates it
        // directly.
        ArrayList<DataDevice> dataDevices = (ArrayList<DataDevice>) args.getSerializable("result_list");
        List<Map<String, Object>> filterDevices = new ArrayList<>();
        List<DataDevice> userDevices = MSmartUserDeviceManagerImpl.getSingleUserDevices();
        for (DataDevice device : dataDevices) {
            LogUtils.i("MSmartUserDeviceManagerImpl", "get device : " + device.toString());
            boolean isBind = false;
            for (DataDevice userDevice : userDevices) {
                // Matching uses the serial number only, and the break means the first user device
                // with the same SN supplies the values.
                if (userDevice.getSN().equals(device.getSN())) {
                    isBind = true;
                    device.setLanOnlineStatus(userDevice.isLanOnline());
                    device.setWanOnlineStatus(userDevice.isWanOnline());
                    device.setName(userDevice.getName());
                    if (userDevice.getBindUserId() != null) {
                        device.setBindUserId(userDevice.getBindUserId());
                        isBind = true;
                    }
                    break;
                }
            }
            // Every scanned device is added, bound or not, e.g. three scanned devices with one SN
            // match give three maps, only one marked bound.
            filterDevices.add(Util.convertUserScanDeviceResultToMap(device, isBind));
        }
        listener.onComplete(filterDevices);
    }

    @Override
    public final void onError(MSmartError error) {
        listener.onError(error.getErrorCode(),error.getErrorMsg());
    }
}
