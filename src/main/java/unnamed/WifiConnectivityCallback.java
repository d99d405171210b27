/*
 * Receives the result of a request started for WifiConnectivityManager. Completion marks the
 * manager as scanning and posts message 1 to its handler, while an error goes straight to the
 * manager's scan callback.
 */
package unnamed;

import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;

public final class WifiConnectivityCallback implements RequestCallback {
    final WifiConnectivityManager manager;

    public WifiConnectivityCallback(WifiConnectivityManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onComplete(Object result) {
        WifiConnectivityManager.markScanning(this.manager);
        WifiConnectivityManager.getHandler(this.manager).sendEmptyMessage(1);
    }

    @Override
    public final void onError(MSmartError error) {
        WifiConnectivityManager.getScanCallback(this.manager).onError(error);
    }
}
