/*
 * Handles one round of a repeated Wi-Fi scan for WifiConnectivityManager. Each completed round
 * replaces the manager's scan cache with this round's results, filtered when a filter is set and
 * keyed by BSSID. It then counts down the remaining rounds, schedules another round after five
 * seconds if any are left, and reports the whole cache with the remaining count to the scan
 * callback.
 */
package unnamed;

import android.net.wifi.ScanResult;

import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.CacheScanResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WifiScanCallback implements RequestCallback {
    final WifiConnectivityManager wifiManager;

    public WifiScanCallback(WifiConnectivityManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public final void onComplete(Object data) {
        List tmpScanResults = (List) data;
        LogUtils.d("start handle scanResult");
        // The cache is cleared first so it holds only this round's results, not those of earlier
        // rounds.
        com.branoro.msmartsdk.common.configure.WifiConnectivityManager.getScanResultCache(wifiManager).clear();

        if(WifiConnectivityManager.getScanFilter(wifiManager) != null) {
            tmpScanResults = WifiConnectivityManager.getScanFilter(wifiManager).filterResults(tmpScanResults);
        }

        Iterator iterator = tmpScanResults.iterator();

        while(iterator.hasNext()) {
            ScanResult result = (ScanResult)iterator.next();
            CacheScanResult cacheScanResult = new CacheScanResult(result);
            com.branoro.msmartsdk.common.configure.WifiConnectivityManager.getScanResultCache(wifiManager).put(result.BSSID, cacheScanResult);
        }

        // The count is decremented before the check, so a count of 3 leaves 2, then 1, then 0, and
        // the third completion schedules nothing more.
        WifiConnectivityManager.decrementRemainTimes(wifiManager);
        if(com.branoro.msmartsdk.common.configure.WifiConnectivityManager.getRemainTimes(wifiManager) > 0) {
            // Posts empty message 1 to the manager's handler with a 5000 ms delay to schedule the
            // next round.
            com.branoro.msmartsdk.common.configure.WifiConnectivityManager.getHandler(wifiManager).sendEmptyMessageDelayed(1, 5000L);
        }

        if(com.branoro.msmartsdk.common.configure.WifiConnectivityManager.getScanCallback(wifiManager) != null) {
            // The callback receives the full cache list and the rounds still left, so it can tell
            // when the last round has been reported.
            com.branoro.msmartsdk.common.configure.WifiConnectivityManager.getScanCallback(wifiManager).onComplete(WifiConnectivityManager.createResultBundle((ArrayList) com.branoro.msmartsdk.common.configure.WifiConnectivityManager.getScanResultCache(wifiManager).getList(), com.branoro.msmartsdk.common.configure.WifiConnectivityManager.getRemainTimes(wifiManager)));
        } else {
            LogUtils.d("mGetScanResultCallBack is null");
        }

    }

    @Override
    public final void onError(MSmartError error) {
        // The error is passed as is to Util.callOnFailure with the scan callback; the cache and
        // the round count are left untouched.
        Util.callOnFailure(com.branoro.msmartsdk.common.configure.WifiConnectivityManager.getScanCallback(wifiManager), error);
    }

}
