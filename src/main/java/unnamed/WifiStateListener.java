/*
 * Wi-Fi event listener that only logs: it logs the SSID when a connection is reported with
 * non-null WifiInfo, and a fixed message on disconnection whatever info is passed.
 */
package unnamed;

import android.net.wifi.WifiInfo;

import com.branoro.msmartsdk.common.configure.WifiConnectivity;
import com.branoro.msmartsdk.common.net.network.WifiNetworkEventListener;
import com.branoro.msmartsdk.common.utils.LogUtils;

public final class WifiStateListener implements WifiNetworkEventListener {

    final WifiConnectivity.ConnectApTask listener;
    
    public WifiStateListener(WifiConnectivity.ConnectApTask listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onWifiConnected(WifiInfo info) {
        // A null WifiInfo skips the log, so no SSID is read.
        if (info != null) {
            String ssid = info.getSSID();
            LogUtils.i("Wifi connected: " + ssid);
        }
    }


    @Override
    public void onWifiDisconnected(WifiInfo info) {
        LogUtils.i("Wifi disconnected........");
    }

}
