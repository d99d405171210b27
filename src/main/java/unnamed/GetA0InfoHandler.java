/*
 * Handles the outcome of sending the A0 information request in the identify flow run by
 * IdentifyManager. A successful send is only logged. On failure the error code decides whether the
 * run continues with default values or retries the A0 step.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyStep;

public final class GetA0InfoHandler extends InternalAsyncHandle {

    final IdentifyManager manager;

    public GetA0InfoHandler(IdentifyManager manager) {
        super();
        this.manager = manager;
    }

    @Override  // com.branoro.msmartsdk.common.configure.InternalAsyncHandle
    public void onFailure(Bundle bundle) {
        MSmartError error = ((MSmartError) bundle.getSerializable(Code.BUNDLE_KEY_ERROR));
        LogUtils.e(IdentifyManager.getLogTag(), new StringBuilder("get a0 information failed : ").append(error.toString()).toString());

        if (error.getErrorCode() == 4032) {
            LogUtils.w(IdentifyManager.getLogTag(), "a0 has no response,set value by default(0)");
            // A 4032 failure is absorbed rather than retried. The channel is released and the
            // device gets zero defaults, then the step is marked done and the run moves on to
            // CHANNEL_IS_CREATE.
            IdentifyManager.getChannel(this.manager).release();
            IdentifyManager.getDevice(this.manager).setSubType((short) 0);
            IdentifyManager.getDevice(this.manager).setProtocolVersion((byte) 0);
            IdentifyManager.notifyStepDone(this.manager);
            IdentifyManager.setStep(this.manager, IdentifyStep.CHANNEL_IS_CREATE);
            IdentifyManager.runCurrentStep(this.manager);
        } else {
            // Every other code retries GET_AO_INFORMATION with the original error through
            // retryCurrentStep.
            IdentifyManager.setStep(this.manager, IdentifyStep.GET_AO_INFORMATION);
            IdentifyManager.retryCurrentStep(this.manager, error);
        }
    }

    @Override  // com.branoro.msmartsdk.common.configure.InternalAsyncHandle
    public void onSuccess(Bundle bundle) {
        LogUtils.d(IdentifyManager.getLogTag(), "send get a0 information successs");
    }
}
