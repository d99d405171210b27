/*
 * Callback that reports a fixed error to the share manager's callback, whatever the outcome of the
 * request it is attached to. Both onComplete and onError forward the error given at construction,
 * and the error passed to onError is ignored.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.user.configure.RequestShareDeviceManager;

public final class ShareFailureCallback implements RequestCallback {
    final MSmartError error;
    final RequestShareDeviceManager manager;

    public ShareFailureCallback(RequestShareDeviceManager requestShareDeviceManager, MSmartError mSmartError) {
        this.manager = requestShareDeviceManager;
        this.error = mSmartError;
    }

    @Override
    public final void onComplete(Object obj) {
        // Only this path logs the stored error before forwarding it.
        LogUtils.e("RequestShareDeviceManager", new StringBuilder("call on failure : ").append(this.error.toString()).toString());
        Util.callOnFailure(RequestShareDeviceManager.getCallback(this.manager), this.error);
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        Util.callOnFailure(RequestShareDeviceManager.getCallback(this.manager), this.error);
    }
}
