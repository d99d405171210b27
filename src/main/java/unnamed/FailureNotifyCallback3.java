/*
 * Delivers an error captured at construction to the manager's callback once some follow-up request
 * ends. onComplete and onError both report that stored error, so the follow-up's outcome never
 * changes what the caller receives.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.user.configure.AddNewUserDeviceManager;

public final class FailureNotifyCallback3 implements RequestCallback {
    final MSmartError error;
    final AddNewUserDeviceManager manager;

    public FailureNotifyCallback3(AddNewUserDeviceManager manager, MSmartError error) {
        this.manager = manager;
        this.error = error;
    }

    @Override
    public final void onComplete(Object result) {
        Util.callOnFailure(AddNewUserDeviceManager.getCallback(this.manager), this.error);
    }

    @Override
    public final void onError(MSmartError error) {
        // The error passed to this method is ignored in favour of the one stored in the field.
        Util.callOnFailure(AddNewUserDeviceManager.getCallback(this.manager), this.error);
    }
}
