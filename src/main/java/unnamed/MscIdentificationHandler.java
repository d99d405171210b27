/*
 * Handles the outcome of sending the MSC identification request in the IdentifyManager flow. A
 * successful send is only logged. On failure the error code decides between retrying and ending
 * the identify run.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyStep;

public final class MscIdentificationHandler extends InternalAsyncHandle {

    final IdentifyManager manager;

    public MscIdentificationHandler(IdentifyManager manager) {
        super();
        this.manager = manager;
    }

    @Override  // com.branoro.msmartsdk.common.configure.InternalAsyncHandle
    public void onFailure(Bundle bundle) {
        // The failure Bundle must carry the MSmartError under BUNDLE_KEY_ERROR. The same error
        // object is passed on unchanged in both branches below.
        MSmartError error = ((MSmartError) bundle.getSerializable(Code.BUNDLE_KEY_ERROR));
        LogUtils.e(IdentifyManager.getLogTag(), new StringBuilder("send MSC identification failed : ").append(error.toString()).toString());

        // Only error 4032 goes through retryCurrentStep, with the step set to MSC_IDENTIFICATION. Any
        // other error goes straight to failIdentify without setting a step.
        if (error.getErrorCode() == 4032) {
            IdentifyManager.setStep(this.manager, IdentifyStep.MSC_IDENTIFICATION);
            IdentifyManager.retryCurrentStep(this.manager, error);
        } else {
            IdentifyManager.failIdentify(this.manager, error);
        }
    }

    @Override  // com.branoro.msmartsdk.common.configure.InternalAsyncHandle
    public void onSuccess(Bundle bundle) {
        LogUtils.d(IdentifyManager.getLogTag(), "send MSC identification success");
    }
}
