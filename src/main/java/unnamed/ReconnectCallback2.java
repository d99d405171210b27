/*
 * Callback for a reconnect request that holds the manager it clears. Neither path sets a step,
 * reports progress or runs another step, so the flow goes no further from here.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceManager;

/**
 * Success and failure of the reconnect both lead to the same clearState call. The outcome only
 * changes the log line.
 */
public final class ReconnectCallback2 implements RequestCallback {
    final ConfigureSoftApDeviceManager manager;

    public ReconnectCallback2(ConfigureSoftApDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(Object obj) {
        // The result must be a Bundle. The SSID is read only for logging, and a non-Bundle result
        // throws before clearState is reached.
        Bundle bundle = (Bundle) obj;
        LogUtils.i("ConfigureSoftApDeviceManager", new StringBuilder("reconnect success : ").append(bundle.getString("ssid")).toString());
        ConfigureSoftApDeviceManager.clearState(this.manager);
    }

    @Override
    public final void onError(MSmartError msErr) {
        // Failure is logged at info level, not error.
        LogUtils.i("ConfigureSoftApDeviceManager", new StringBuilder("reconnect failed : ").append(msErr.toString()).toString());
        ConfigureSoftApDeviceManager.clearState(this.manager);
    }
}
