/*
 * Reports a failure already decided on to the configure callback of an AddMSCDeviceManager once
 * some request ends. Both outcomes report the error given at construction, so whatever the request
 * returns is ignored.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceManager;

public final class AddMSCFailureCallback implements RequestCallback {
    final MSmartError error;
    final AddMSCDeviceManager addManager;

    public AddMSCFailureCallback(AddMSCDeviceManager paramAddMSCDeviceManager,
                          MSmartError paramMSmartError) {
        this.addManager = paramAddMSCDeviceManager;
        this.error = paramMSmartError;
    }

    @Override
    public void onComplete(Object result) {
        Util.callOnFailure(AddMSCDeviceManager.getConfigureCallback(this.addManager), this.error);
    }

    @Override
    public void onError(MSmartError error) {
        // The parameter shadows the field, so this.error names the stored error. This matches what
        // onComplete reports.
        Util.callOnFailure(AddMSCDeviceManager.getConfigureCallback(this.addManager), this.error);
    }
}
