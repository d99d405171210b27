/*
 * Request callback that passes an MSmartError, captured at construction, to the manager's user
 * callback through Util.callOnFailure once the request ends.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceManager;

public final class FailureNotifyCallback2 implements com.branoro.msmartsdk.common.net.RequestCallback {

    final MSmartError error;
    final ConfigureMSCDeviceManager manager;

    public FailureNotifyCallback2(ConfigureMSCDeviceManager manager, MSmartError error) {
        this.manager = manager;
        this.error = error;
    }

    public void onComplete(Object object) {
        Util.callOnFailure(ConfigureMSCDeviceManager.getUserCallback(this.manager), this.error);
    }

    /**
     * The request's own error is dropped, so the user callback gets the stored error here just as
     * on completion.
     */
    public void onError(MSmartError mSmartError) {
        Util.callOnFailure(ConfigureMSCDeviceManager.getUserCallback(this.manager), this.error);
    }
}
