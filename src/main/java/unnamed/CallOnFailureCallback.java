/*
 * Reports a stored configured-device error to the manager's callback after some earlier request
 * finishes, whether that request succeeded or failed.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.AddConfiguredDeviceManager;

public final class CallOnFailureCallback implements RequestCallback {
    final MSmartError error;
    final AddConfiguredDeviceManager manager;

    public CallOnFailureCallback(AddConfiguredDeviceManager manager, MSmartError error) {
        this.manager = manager;
        this.error = error;
    }

    /**
     * Logs the stored error, then hands it, not the request's data, to the manager's callback
     * through Util.callOnFailure.
     */
    public final void onComplete(Object data) {
        LogUtils.e("AddConfiguredManager", new StringBuilder("call on failure : ").append(this.error.toString()).toString());
        Util.callOnFailure(AddConfiguredDeviceManager.getCallback(this.manager), this.error);
    }

    /**
     * The request's own error err is ignored; the error captured at construction is reported
     * instead, as on completion but without the log line.
     */
    public final void onError(MSmartError err) {
        Util.callOnFailure(AddConfiguredDeviceManager.getCallback(this.manager), this.error);
    }
}
