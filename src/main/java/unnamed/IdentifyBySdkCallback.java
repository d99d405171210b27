/*
 * Delivers the result of SDK-side identification to a map listener in a single step. onComplete
 * converts the Bundle's device to a map, and onError passes the error to Util.callOnFailure.
 * Unlike IdentifyByDeviceCallback, it reads no progress keys and sends no status notifications.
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

public final class IdentifyBySdkCallback implements RequestCallback {
    final MSmartMapListener listener;
    final MSmartFamilyDeviceManagerImpl manager;

    public IdentifyBySdkCallback(MSmartFamilyDeviceManagerImpl paramMSmartFamilyDeviceManagerImpl, MSmartMapListener paramMSmartMapListener) {
        this.manager = paramMSmartFamilyDeviceManagerImpl;
        this.listener = paramMSmartMapListener;
    }

    @Override
    public final void onComplete(Object paramObject) {
        Bundle localBundle = (Bundle) paramObject;
        LogUtils.i("MSmartFamilyDeviceManagerImpl", "identify By SDK : " + localBundle.toString());
        // Read with getSerializable under "device" and converted with the flag true, the same
        // conversion IdentifyByDeviceCallback uses when it finishes.
        DataDevice localDevice = (DataDevice) localBundle.getSerializable("device");
        this.listener.onComplete(Util.convertDataDeviceToMap(localDevice, true));
    }

    @Override
    public final void onError(MSmartError paramMSmartError) {
        LogUtils.e("MSmartFamilyDeviceManagerImpl", "identify By SDK : " + paramMSmartError.toString());
        Util.callOnFailure(this.listener, paramMSmartError);
    }
}
