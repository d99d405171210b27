/*
 * Adapts a generic request callback to a map listener for adding a device by SSID. A successful
 * result is unpacked from a Bundle and handed over as a map, and an error is logged and passed on
 * as a failure.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

public final class AddBySsidCallback implements RequestCallback {
    final MSmartFamilyDeviceManagerImpl manager;

    final MSmartMapListener listener;

    public AddBySsidCallback(
            MSmartFamilyDeviceManagerImpl mSmartFamilyDeviceManagerImpl,
            MSmartMapListener listener) {
        this.manager = mSmartFamilyDeviceManagerImpl;
        this.listener = listener;
    }

    @Override
    public void onComplete(Object result) {
        // The result must be a Bundle holding a serialized DataDevice under the key "device"; any
        // other object makes the cast throw.
        Bundle bundle = (Bundle) result;
        DataDevice device = (DataDevice) bundle
                .getSerializable("device");
        listener.onComplete(Util.convertDataDeviceToMap(device, true));
    }

    @Override
    public void onError(MSmartError error) {
        LogUtils.e("MSmartFamilyDeviceManagerImpl", "add device by ssid failed :" + error.toString());
        Util.callOnFailure(listener, error);
    }
}
