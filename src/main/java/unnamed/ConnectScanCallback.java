/*
 * Handles the reports of a Wi-Fi scan for an access point and decides how the connection starts.
 * The first round with any result stops the scan and joins the strongest network found. When the
 * rounds run out with nothing found, it tries a hidden network if capabilities is known and
 * otherwise fails the caller with code 4042. The given callback gets the final outcome, either
 * through startConnectAP or through callOnFailure.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.List;

public final class ConnectScanCallback implements RequestCallback {

    /**
     * Passed as the second SSID argument of every startConnectAP call, next to the found or hidden
     * SSID.
     */
    final String ssid;
    final RequestCallback callback;
    final WifiConnectivityManager wifiManager;
    /**
     * Chooses the fallback: a non-empty value allows a hidden-network attempt, and an empty one
     * ends in failure 4042.
     */
    final String capabilities;
    final String hiddenSsid;

    public ConnectScanCallback(WifiConnectivityManager wifiManager, String ssid, RequestCallback callback, String capabilities, String hiddenSsid) {
        this.wifiManager = wifiManager;
        this.ssid = ssid;
        this.callback = callback;
        this.capabilities = capabilities;
        this.hiddenSsid = hiddenSsid;
    }

    @Override
    public final void onComplete(Object data) {
        Bundle bundle = (Bundle) data;
        List scanResults = bundle.getParcelableArrayList("resultList");
        // onComplete runs once per scan round, and each Bundle carries that round's results and
        // how many rounds are left.
        int remainTimes = bundle.getInt("remainTimes");
        if (scanResults.size() > 0) {
            LogUtils.d("find ap success  times= " + remainTimes);
            this.wifiManager.stopScan();
            // Getting the strongest signal from Util.getMaxLevel means that with two entries, the
            // one with the higher level is joined using its own capabilities.
            ScanResult strongest = Util.getMaxLevel(scanResults);
            WifiConnectivityManager.startConnectAP(this.wifiManager, strongest.SSID, this.ssid, strongest.capabilities, false, this.callback);
        } else {
            LogUtils.d("find ap failed  times= " + remainTimes);
            // Empty rounds do nothing until remainTimes reaches 0; only then does the scan stop
            // and a fallback get chosen.
            if (remainTimes <= 0) {
                this.wifiManager.stopScan();
                if (!TextUtils.isEmpty(this.capabilities)) {
                    LogUtils.d("start connect hidden AP");
                    WifiConnectivityManager.startConnectAP(this.wifiManager, this.hiddenSsid, this.ssid, this.capabilities, true, this.callback);
                } else {
                    Util.callOnFailure(this.callback, 4042);
                }
            }
        }
    }

    @Override
    public final void onError(MSmartError error) {
        // A scan error skips the capabilities test and connects straight to hiddenSsid with the
        // hidden flag false.
        WifiConnectivityManager.startConnectAP(this.wifiManager, this.hiddenSsid, this.ssid, this.capabilities, false, this.callback);
    }
}
