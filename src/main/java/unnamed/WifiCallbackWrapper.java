/*
 * Forwards request callbacks to a wrapped RequestCallback, casting successful data to an Android
 * Bundle first.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;

public final class WifiCallbackWrapper implements RequestCallback {
    final RequestCallback callback;
    /**
     * Stored but not used by either callback method.
     */
    final WifiConnectivityManager wifiManager;

    public WifiCallbackWrapper(WifiConnectivityManager wifiManager, RequestCallback callback) {
        this.wifiManager = wifiManager;
        this.callback = callback;
    }
    @Override
    public void onComplete(Object data) {
        // Data that is not a Bundle throws ClassCastException here before the wrapped callback
        // runs; null passes through.
        Bundle bundle = (Bundle)data;
        this.callback.onComplete(bundle);
    }
    @Override
    public void onError(MSmartError error) {
        this.callback.onError(error);
    }
}
