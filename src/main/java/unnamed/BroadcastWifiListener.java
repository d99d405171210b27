/*
 * Ties BroadcastManager scanning to Wi-Fi state. A connect event starts the scan and a disconnect
 * event stops it, and each is logged. The WifiInfo argument is not read.
 */
package unnamed;

import android.net.wifi.WifiInfo;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.net.network.WifiNetworkEventListener;
import com.branoro.msmartsdk.common.utils.LogUtils;

public final class BroadcastWifiListener implements WifiNetworkEventListener {
    /**
     * This is the manager whose scan is started and stopped. It is set once in the constructor.
     */
    final BroadcastManager broadcastManager;

    public BroadcastWifiListener(BroadcastManager paramBroadcastManager) {
        this.broadcastManager = paramBroadcastManager;
    }

    @Override
    public void onWifiConnected(WifiInfo info) {
        LogUtils.i("BroadcastManager", "wifi connected!  start send broadcast");
        this.broadcastManager.startScan();
    }

    @Override
    public void onWifiDisconnected(WifiInfo info) {
        LogUtils.w("BroadcastManager",
                "wifi disconnected!  stop send broadcast");
        this.broadcastManager.stopScan();
    }
}
