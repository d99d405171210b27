/*
 * Wraps the outcome of a reconnect for the new-device manager: either way the manager's state is
 * cleared first, then the outcome is passed on to the given callback.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class ReconnectCallback implements RequestCallback {
    final RequestCallback callback;
    final AddNewDeviceManager manager;

    public ReconnectCallback(AddNewDeviceManager manager, RequestCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    /**
     * The "ssid" from the result Bundle is only logged; the callback receives null, not the
     * Bundle.
     */
    public final void onComplete(Object data) {
        LogUtils.i("AddNewDeviceManager", new StringBuilder("reconnect success : ").append(((Bundle) data).getString("ssid")).toString());
        AddNewDeviceManager.clearStateOf(this.manager);
        Util.callOnSuccess(this.callback, null);
    }

    /**
     * After clearStateOf, the error is forwarded to the callback unchanged.
     */
    public final void onError(MSmartError error) {
        LogUtils.i("AddNewDeviceManager", new StringBuilder("reconnect failed : ").append(error.toString()).toString());
        AddNewDeviceManager.clearStateOf(this.manager);
        Util.callOnFailure(this.callback, error);
    }
}
