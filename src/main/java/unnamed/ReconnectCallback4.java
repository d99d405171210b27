/*
 * Callback for the reconnect attempt made by the soft-AP manager; success and failure both only
 * log and then call clearInfo on the manager, so the stored configuration state is cleared
 * whatever the outcome.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceManager;

/**
 * 重连结果回调
 */

public final class ReconnectCallback4 implements RequestCallback {
    public ReconnectCallback4(ConfigureSoftApDeviceManager softApManager) {super();
        this.softApManager = softApManager;
    }

    @Override
    public final void onComplete(Object result) {
        Bundle bundle = (Bundle)result;
        LogUtils.i("ConfigureSoftApDeviceManager", "reconnect success : " + bundle.getString("ssid"));
        ConfigureSoftApDeviceManager.clearInfo(this.softApManager);
    }

    @Override
    public final void onError(MSmartError error) {
        // A failed reconnect is logged at info level, not as an error, and leads to the same
        // cleanup as a success.
        LogUtils.i("ConfigureSoftApDeviceManager", "reconnect failed : " + error.toString());
        ConfigureSoftApDeviceManager.clearInfo(this.softApManager);
    }

    final ConfigureSoftApDeviceManager softApManager;
}
