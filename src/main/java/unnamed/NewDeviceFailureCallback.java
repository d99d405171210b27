/*
 * Reports a stored new-device error to the manager's callback after some other request finishes,
 * whether that request succeeded or failed.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class NewDeviceFailureCallback implements RequestCallback {
    final MSmartError error;
    final AddNewDeviceManager manager;

    public NewDeviceFailureCallback(AddNewDeviceManager manager, MSmartError error) {
        this.manager = manager;
        this.error = error;
    }

    public final void onComplete(Object data) {
        Util.callOnFailure(AddNewDeviceManager.getCallback(this.manager), this.error);
    }

    /**
     * The request's own error err is dropped; the callback sees the error captured at
     * construction, as it does from onComplete.
     */
    public final void onError(MSmartError err) {
        Util.callOnFailure(AddNewDeviceManager.getCallback(this.manager), this.error);
    }
}
