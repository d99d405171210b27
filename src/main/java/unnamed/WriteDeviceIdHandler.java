/*
 * Handles the outcome of sending the write-device-ID request in the IdentifyManager flow. A
 * successful send is only logged. On failure the error code picks between a retry at
 * WRITE_DEVICE_ID and ending identification.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyStep;

public final class WriteDeviceIdHandler extends InternalAsyncHandle {

    final IdentifyManager manager;

    public WriteDeviceIdHandler(IdentifyManager manager) {
        super();
        this.manager = manager;
    }

    @Override  // com.branoro.msmartsdk.common.configure.InternalAsyncHandle
    public void onFailure(Bundle bundle) {
        MSmartError error = ((MSmartError) bundle.getSerializable(Code.BUNDLE_KEY_ERROR));
        LogUtils.e(IdentifyManager.getLogTag(), new StringBuilder("write deviceId failed : ").append(error.toString()).toString());

        // Only 4032 is replaced by 4034 and handled through retryCurrentStep at WRITE_DEVICE_ID.
        // Other errors go unchanged to failIdentify without setting a step.
        if (error.getErrorCode() == 4032) {
            IdentifyManager.setStep(this.manager, IdentifyStep.WRITE_DEVICE_ID);
            // retryCurrentStep receives a new 4034 error, so the original 4032 appears only in the
            // log line above.
            IdentifyManager.retryCurrentStep(this.manager, new MSmartError(4034));
        } else {
            // failIdentify gets the error from the Bundle as it is, keeping its own code.
            IdentifyManager.failIdentify(this.manager, error);
        }
    }

    @Override  // com.branoro.msmartsdk.common.configure.InternalAsyncHandle
    public void onSuccess(Bundle bundle) {
        LogUtils.d(IdentifyManager.getLogTag(), "send write deviceID successs");
    }
}
