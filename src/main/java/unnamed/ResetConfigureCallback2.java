/*
 * Adapts an internal RequestCallback for the reset-configure request to the public MSmartListener
 * interface. Success calls the listener's no-argument onComplete and discards any result object.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class ResetConfigureCallback2 implements RequestCallback {
    final MSmartListener listener;
    final MSmartUserDeviceManagerImpl manager;

    public ResetConfigureCallback2(MSmartUserDeviceManagerImpl manager, MSmartListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Object result) {
        LogUtils.d("MSmartUserDeviceManagerImpl", "reset configure success");
        this.listener.onComplete();
    }

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("MSmartUserDeviceManagerImpl", "reset configure failed :" + error.toString());
        // The MSmartError is unpacked into its code and message, because MSmartListener's onError
        // takes those two values rather than the error object.
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
