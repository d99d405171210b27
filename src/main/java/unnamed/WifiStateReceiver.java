package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import java.util.concurrent.CountDownLatch;

/**
 * Watches Wi-Fi state changes for an EnableWifiTask and releases the task's wait as soon as Wi-Fi
 * reports it is enabled.
 */
public final class WifiStateReceiver extends BroadcastReceiver {
    final EnableWifiTask task;

    public WifiStateReceiver(EnableWifiTask enableWifiTask) {
        this.task = enableWifiTask;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())
                && intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN) == WifiManager.WIFI_STATE_ENABLED) {
            // The latch is null when the task is not waiting (already timed out or cancelled).
            CountDownLatch latch = task.latch;
            if (latch != null) {
                latch.countDown();
            }
        }
    }
}
