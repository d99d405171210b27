/*
 * Lifecycle hooks for an asynchronous multicast send. Start acquires the shared Wi-Fi multicast
 * lock, and each ending hook (success, failure, cancel) releases it. Only failure reaches the
 * request callback, passing along the error stored in the result Bundle; success and cancel only
 * log.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.MSCManager;

public final class MulticastSendHandle extends InternalAsyncHandle {
    final MSCManager manager;
    final RequestCallback callback;

    public MulticastSendHandle(MSCManager manager, RequestCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The multicast lock is requested before the send begins, and is released when the send
        // succeeds, fails or is cancelled.
        WifiConnectivityManager.getInstance().requestMulticastLock();
        LogUtils.i("MSCManager", "send multicast started!");
    }

    @Override
    public final void onSuccess(Bundle args) {
        WifiConnectivityManager.getInstance().releaseMulticastLock();
        LogUtils.i("MSCManager", "send multicast Success!");
    }

    @Override
    public final void onFailure(Bundle args) {
        WifiConnectivityManager.getInstance().releaseMulticastLock();
        // The failure Bundle must carry an MSmartError under Code.BUNDLE_KEY_ERROR; if it is
        // absent, error is null and error.toString() below throws after the callback has run.
        MSmartError error = (MSmartError) args.getSerializable(Code.BUNDLE_KEY_ERROR);
        // The lock is already released when the callback runs, so anything the callback starts
        // does not find it held by this send.
        Util.callOnFailure(callback, error);
        LogUtils.e("MSCManager", "send multicast failed : " + error.toString());
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        WifiConnectivityManager.getInstance().releaseMulticastLock();
        LogUtils.i("MSCManager", "send multicast has been cancelled!");
    }
}
