/*
 * Android Handler bound to a given Looper that turns message code 1 into a scan-result request on
 * the WifiConnectivityManager and ignores other codes.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;

public final class WifiHandler extends Handler {
    final WifiConnectivityManager wifiManager;

    public WifiHandler(WifiConnectivityManager wifiManager, Looper looper) {
        super(looper);
        this.wifiManager = wifiManager;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);

        switch (message.what) {
            case 1:
                // Dropping queued copies of message 1 first means several pending requests lead to
                // one scan-result call.
                this.removeMessages(1);
                WifiConnectivityManager.requestScanResult(this.wifiManager);
                break;
            default:
                break;
        }
    }
}
