/*
 * Background task that makes sure Wi-Fi is on. If Wi-Fi is already enabled it succeeds at once.
 * Otherwise it asks the monitor to enable Wi-Fi, registers a receiver for WIFI_STATE_CHANGED,
 * waits on a one-count latch for at most timeoutMillis, and then judges only by whether Wi-Fi is
 * now enabled. Cancelling releases the latch early.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.branoro.msmartsdk.common.net.network.WifiMonitorAdapter;
import com.branoro.msmartsdk.common.task.AsyncTaskResult;
import com.branoro.msmartsdk.common.task.CallableTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class EnableWifiTask extends CallableTask<Void, Boolean> {
    final WifiMonitorAdapter monitorAdapter;

    final int timeoutMillis;
    /**
     * Volatile so a cancel on another thread sees the latch that call() waits on; it is null when
     * no wait is in progress.
     */
    volatile CountDownLatch latch;
    private BroadcastReceiver wifiStateReceiver = new WifiStateReceiver(this);
    private final Object receiverLock = new Object();
    private boolean receiverRegistered;

    public EnableWifiTask(WifiMonitorAdapter monitorAdapter, int timeoutMillis) {
        this.monitorAdapter = monitorAdapter;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final AsyncTaskResult<Boolean> call() {
        AsyncTaskResult result;
        if(WifiMonitorAdapter.getWifiMonitor(this.monitorAdapter).isWifiEnabled()) {
            result = this.getSuccessTaskResult(true, null);
        } else {
            CountDownLatch latch = new CountDownLatch(1);
            this.latch = latch;
            // If enableWifi() returns false there is no wait, and the check below decides the
            // result straight away.
            if(WifiMonitorAdapter.getWifiMonitor(this.monitorAdapter).enableWifi()) {
                try {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                    synchronized (this.receiverLock) {
                        WifiMonitorAdapter.getContext(this.monitorAdapter).registerReceiver(this.wifiStateReceiver, filter);
                        this.receiverRegistered = true;
                    }
                    // wait until the receiver reports the state change or the timeout elapses
                    latch.await((long)this.timeoutMillis, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag, which await cleared when it threw, so the
                    // caller can still see the interruption.
                    Thread.currentThread().interrupt();
                } finally {
                    // Runs whether the wait ended by count-down, timeout or interrupt, so the
                    // receiver is unregistered before call() returns.
                    this.latch = null;
                    this.unregisterWifiReceiver();
                }
            }

            if(WifiMonitorAdapter.getWifiMonitor(this.monitorAdapter).isWifiEnabled()) {
                result = this.getSuccessTaskResult(true, null);
            } else {
                // A timeout, a cancel or a refused enable request all end here with code -1 and
                // message "TimeOut".
                result = this.getFailureTaskResult(-1, "TimeOut", null);
            }
        }

        return result;
    }

    @Override
    protected final void onCancel() {
        super.onCancel();
        if(this.latch != null) {
            this.latch.countDown();
            this.latch = null;
        }

        this.unregisterWifiReceiver();
    }

    private void unregisterWifiReceiver() {
        // The lock and flag make the unregister happen once, whether call()'s finally block or
        // onCancel gets here first.
        synchronized (this.receiverLock) {
            if (this.receiverRegistered) {
                this.receiverRegistered = false;
                WifiMonitorAdapter.getContext(this.monitorAdapter).unregisterReceiver(this.wifiStateReceiver);
            }
        }
    }
}
