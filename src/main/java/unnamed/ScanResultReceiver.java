/*
 * While its scan task is still scanning, answers each SCAN_RESULTS broadcast by passing the
 * monitor's current scan list to the task as progress.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.msmartsdk.common.net.network.WifiMonitorAdapter;

public final class ScanResultReceiver extends BroadcastReceiver {
    final WifiMonitorAdapter.WifiScanTask scanListener;

    public ScanResultReceiver(WifiMonitorAdapter.WifiScanTask scanListener) {
        this.scanListener = scanListener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive after scanning has stopped, or that carry any other action, are
        // ignored.
        if(WifiMonitorAdapter.WifiScanTask.isScanning(this.scanListener) && "android.net.wifi.SCAN_RESULTS".equals(intent.getAction())) {
            WifiMonitorAdapter.WifiScanTask.notifyProgress(this.scanListener, WifiMonitorAdapter.getWifiMonitor(this.scanListener.adapter).getScanResultList());
        }

    }
}
