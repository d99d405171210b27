/*
 * Handles the outcome of the request that starts the identification timer in the IdentifyManager
 * flow. A successful send only logs a message. Failures go to IdentifyManager, where the error
 * code picks between a retry and ending the identify run.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyStep;

public final class IdentificationTimerHandler extends InternalAsyncHandle {

    final IdentifyManager manager;

    public IdentificationTimerHandler(IdentifyManager manager) {
        super();
        this.manager = manager;
    }

    @Override  // com.branoro.msmartsdk.common.configure.InternalAsyncHandle
    public void onFailure(Bundle bundle) {
        // The error is read from BUNDLE_KEY_ERROR. The failure log reuses the MSC identification
        // text, so failure lines from this handler and from MscIdentificationHandler read the
        // same.
        MSmartError mSmartError = (MSmartError) bundle.getSerializable(Code.BUNDLE_KEY_ERROR);
        LogUtils.e(IdentifyManager.getLogTag(), new StringBuilder("send MSC identification failed : ").append(mSmartError.toString()).toString());

        // Error 4032 goes through retryCurrentStep at MSC_IDENTIFICATION. Every other code goes to
        // failIdentify with the error unchanged and no step set.
        if (mSmartError.getErrorCode() == 4032) {
            IdentifyManager.setStep(this.manager, IdentifyStep.MSC_IDENTIFICATION);
            IdentifyManager.retryCurrentStep(this.manager, mSmartError);
        } else {
            IdentifyManager.failIdentify(this.manager, mSmartError);
        }
    }

    @Override  // com.branoro.msmartsdk.common.configure.InternalAsyncHandle
    public void onSuccess(Bundle bundle) {
        LogUtils.d(IdentifyManager.getLogTag(), "send start identification timer success");
    }
}
