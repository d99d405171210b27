/*
 * Reports a failure chosen in advance to the user callback of a ConfigureDeviceManager when a
 * request ends. The stored error is reported on success and on error alike, so the request's own
 * result does not change what the user sees.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceManager;

public final class ConfigureFailureCallback implements RequestCallback {
    public ConfigureFailureCallback(ConfigureDeviceManager configureManager, MSmartError paramMSmartError) {
        this.configureManager = configureManager;
        this.error = paramMSmartError;
    }

    @Override
    public void onComplete(Object result) {
        Util.callOnFailure(ConfigureDeviceManager.getUserCallback(configureManager), error);
    }

    @Override
    public void onError(MSmartError error) {
        // The parameter error shadows the field, so this.error is used to report the stored error,
        // the same one onComplete reports.
        Util.callOnFailure(ConfigureDeviceManager.getUserCallback(configureManager), this.error);
    }

     final MSmartError error;
     final ConfigureDeviceManager configureManager;
}
