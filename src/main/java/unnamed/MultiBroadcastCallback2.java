/*
 * Callback for sending the MSC multi-broadcast in the configuration flow. It only logs errors and
 * changes no step.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceManager;

public final class MultiBroadcastCallback2 implements com.branoro.msmartsdk.common.net.RequestCallback {

    final ConfigureMSCDeviceManager manager;

    public MultiBroadcastCallback2(ConfigureMSCDeviceManager manager) {
        this.manager = manager;
    }

    /**
     * Completion does nothing, so the manager's state is left as it is whatever the send returns.
     */
    public void onComplete(Object object) {

    }

    public void onError(MSmartError error) {
        LogUtils.e("ConfigureMSCDeviceManager", new StringBuilder("send MSC multi-broadcast failed : ").append(error.toString()).toString());
    }
}
