/*
 * Wraps a caller's callback around a reconnect attempt made by the add-new-device manager. On
 * either outcome it logs, resets the manager's state, and then forwards to the wrapped callback.
 * Success is forwarded with a null result and failure with the reconnect error.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.user.configure.AddNewUserDeviceManager;

public final class ReconnectCallback3 implements RequestCallback {
    final RequestCallback callback;
    final AddNewUserDeviceManager manager;

    public ReconnectCallback3(AddNewUserDeviceManager manager, RequestCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Object result) {
        Bundle bundle = (Bundle)result;
        LogUtils.i("AddNewUserDeviceManager", "reconnect success : " + bundle.getString("ssid"));
        // State is reset before the caller is notified, so the caller's callback already sees the
        // reset manager.
        AddNewUserDeviceManager.resetState(this.manager);
        Util.callOnSuccess(this.callback, (Object)null);
    }

    @Override
    public final void onError(MSmartError error) {
        LogUtils.i("AddNewUserDeviceManager", "reconnect failed : " + error.toString());
        AddNewUserDeviceManager.resetState(this.manager);
        // The same order applies on failure: reset first, then the caller gets the reconnect
        // error.
        Util.callOnFailure(this.callback, error);
    }
}
