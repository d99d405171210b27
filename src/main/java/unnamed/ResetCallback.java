/*
 * Forwards the outcome of a reset request to a listener. Success is logged and reported as
 * completion with the result ignored, and an error is logged and passed on as its code and
 * message.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class ResetCallback implements RequestCallback {
    final MSmartFamilyDeviceManagerImpl manager;

    final MSmartListener listener;

    public ResetCallback(MSmartFamilyDeviceManagerImpl mSmartFamilyDeviceManagerImpl,
                         MSmartListener listener) {
        this.manager = mSmartFamilyDeviceManagerImpl;
        this.listener = listener;
    }

    @Override
    public void onComplete(Object result) {
        LogUtils.d("MSmartFamilyDeviceManagerImpl", "reset SendMSC success");
        listener.onComplete();
    }

    @Override
    public void onError(MSmartError error) {
        // Unlike the Util.callOnFailure calls elsewhere, the error is split into its code and
        // message here.
        LogUtils.e("MSmartFamilyDeviceManagerImpl", "reset SendMSC failed :" + error.toString());
        listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
