package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyStep;

/**
 * Handles the outcome of sending the write-device-ID request during identification; success is
 * only logged.
 */
public final class WriteDeviceIdHandler extends InternalAsyncHandle {

    final IdentifyManager manager;

    public WriteDeviceIdHandler(IdentifyManager manager) {
        super();
        this.manager = manager;
    }

    @Override  // com.branoro.msmartsdk.common.configure.InternalAsyncHandle
    public void onFailure(Bundle bundle) {
        MSmartError error = ((MSmartError) bundle.getSerializable(Code.BUNDLE_KEY_ERROR));
        LogUtils.e(IdentifyManager.getTag(), new StringBuilder("write deviceId failed : ").append(error.toString()).toString());

        // Only 4032 is replaced by 4034 and handled through handleFailure at WRITE_DEVICE_ID.
        // Other errors go unchanged to notifyFailure without setting a step.
        if (error.getErrorCode() == 4032) {
            IdentifyManager.setCurrentStep(this.manager, IdentifyStep.WRITE_DEVICE_ID);
            IdentifyManager.handleFailure(this.manager, new MSmartError(4034));
        } else {
            IdentifyManager.notifyFailure(this.manager, error);
        }
    }

    @Override  // com.branoro.msmartsdk.common.configure.InternalAsyncHandle
    public void onSuccess(Bundle bundle) {
        LogUtils.d(IdentifyManager.getTag(), "send write deviceID successs");
    }
}
