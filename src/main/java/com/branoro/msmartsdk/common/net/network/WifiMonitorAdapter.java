/*
 * Wraps a WifiMonitor, passing simple queries straight to it and running enabling and scanning as
 * asynchronous tasks through one AsyncTaskHelper. The scan task's mode depends on its timeout.
 * Zero starts a scan and returns the monitor's current list at once. A negative timeout waits
 * without limit for the scan to end. A positive one waits up to that many milliseconds. A waiting
 * scan registers a broadcast receiver first and unregisters it exactly once, either when call
 * finishes or when the task is cancelled.
 */
package com.branoro.msmartsdk.common.net.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.branoro.msmartsdk.common.task.AsyncTaskCallback;
import com.branoro.msmartsdk.common.task.AsyncTaskHelper;
import com.branoro.msmartsdk.common.task.AsyncTaskResult;
import com.branoro.msmartsdk.common.task.AsyncTaskSession;
import com.branoro.msmartsdk.common.task.CallableTask;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.EnableWifiTask;
import unnamed.ScanResultReceiver;

public class WifiMonitorAdapter {
 
	private final WifiMonitor wifiMonitor;
	private final AsyncTaskHelper taskHelper = new AsyncTaskHelper(false);
	
	private Context context;
	
	public WifiMonitorAdapter(WifiMonitor wifiMonitor, Context context) {
		super();
		this.wifiMonitor = wifiMonitor;
		this.context = context;
	}

	public boolean isWifiConnected() {
		return wifiMonitor.isWifiConnected();
	}

	public boolean disableWifi() {
		return wifiMonitor.disableWifi();
	}
	
	public AsyncTaskSession<Void, Boolean> enableWifi(final int timeoutMillis, final AsyncTaskCallback<Void, Boolean> callback) {
		return taskHelper.submitTask(new EnableWifiTask(this, timeoutMillis), callback);
	}

	/**
	 * A negative timeout waits without limit, zero returns the cached list without waiting, and a
	 * positive value waits up to that many milliseconds.
	 */
	public AsyncTaskSession<List<ScanResult>, List<ScanResult>> startScanWifiAccessPoint(final int timeoutMillis, final AsyncTaskCallback<List<ScanResult>, List<ScanResult>> callback) {
		return taskHelper.submitTask(new WifiScanTask(timeoutMillis), callback);
	}

	public AsyncTaskSession connectWifiAccessPoint(final String ssid, final WifiMonitor.SecurityType securityType, final Bundle extras) {
		return null;

	}

	public boolean isWifiEnabled() {
		return false;
	}

	public WifiInfo getConnectWifiInfo() {
		return wifiMonitor.getConnectWifiInfo();
	}
	
	public List<ScanResult> getScanResultList() {
		return wifiMonitor.getScanResultList();
	}

	public final class WifiScanTask extends CallableTask<List<ScanResult>, List<ScanResult>> {

		/**
		 * These fields are volatile because call runs on the task thread, while onCancel and
		 * isScanning may read or clear them from other threads.
		 */
		private volatile int timeoutMillis;
		private volatile CountDownLatch scanLatch;
		private volatile boolean scanning = false;
		// tracks whether scanReceiver is currently registered with the context
		private volatile boolean receiverRegistered = false;
		private BroadcastReceiver scanReceiver;
		public final WifiMonitorAdapter adapter = WifiMonitorAdapter.this;

		public WifiScanTask(final int timeoutMillis) {
			// One receiver is created per task and gets the task itself, so it can reach the
			// task's state through the static helpers below.
			this.scanReceiver = new ScanResultReceiver(this);
			this.timeoutMillis = timeoutMillis;
		}
		
		@Override
		public final AsyncTaskResult<List<ScanResult>> call() {
			AsyncTaskResult<List<ScanResult>> result = null;
			
			// With a zero timeout a scan is started but not awaited, so the list returned below
			// may predate that scan.
			if(timeoutMillis == 0) {
				wifiMonitor.startScanWifiAccessPoint();
			}
			
			try {
				if(timeoutMillis < 0) {
					// block current task if scan wifi without timeout
					scanLatch = new CountDownLatch(1);
					scanning = true;
					final IntentFilter filter = new IntentFilter();
					filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
					// The receiver is registered before the scan starts, so a results broadcast
					// that arrives quickly is not missed.
					context.registerReceiver(scanReceiver, filter);
					// The flag is set only after registration succeeds, so cleanup never
					// unregisters a receiver that was not registered.
					receiverRegistered = true;
					wifiMonitor.startScanWifiAccessPoint();
					scanLatch.await();
				}else if(timeoutMillis == 0) {
					result = getSuccessTaskResult(wifiMonitor.getScanResultList(), null);
				}else {
					// block current task if scan wifi with timeout
					scanLatch = new CountDownLatch(1);
					scanning = true;
					final IntentFilter filter = new IntentFilter();
					filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
					context.registerReceiver(scanReceiver, filter);
					receiverRegistered = true;
					wifiMonitor.startScanWifiAccessPoint();
					// Whether the wait timed out or was released is ignored; either way control
					// passes to the finally block.
					scanLatch.await(timeoutMillis, TimeUnit.MILLISECONDS);
				}
			}catch(Exception e) {
				e.printStackTrace();
				// Catching InterruptedException clears the thread's interrupt flag, so it is set
				// again for callers further up.
				if(e instanceof InterruptedException) {
					Thread.currentThread().interrupt();
				}
			}finally {
				// Clearing scanning here lets a later onCancel skip its release and unregister
				// work.
				scanLatch = null;
				scanning = false;
				// The check and clear run under the task's lock, so finally and onCancel cannot
				// both unregister; Android throws IllegalArgumentException when a receiver is
				// unregistered twice.
				synchronized(this) {
					if(receiverRegistered) {
						receiverRegistered = false;
						context.unregisterReceiver(scanReceiver);
					}
				}
			}

			return result;
		}

		@Override
		protected final void onCancel() {
			super.onCancel();

			// Only a wait in progress needs releasing; the zero-timeout mode never sets scanning.
			if(scanning) {
				// release current task
				final CountDownLatch latch = scanLatch;
				if(latch != null) {
					latch.countDown();
				}
				if(scanLatch != null) {
					scanLatch = null;
				}
				scanning = false;
				synchronized(this) {
					if(receiverRegistered) {
						receiverRegistered = false;
						context.unregisterReceiver(scanReceiver);
					}
				}
			}
		}

		public static boolean isScanning(WifiScanTask task) {
			return task.scanning;
		}

		/**
		 * Publishes scan results as progress of the task.
		 */
		public static void notifyProgress(WifiScanTask task, List<ScanResult> results) {
			// The listener is read once into a local, so it cannot become null between the check
			// and the call.
			ProgressListener<List<ScanResult>> listener = task.progressListener;
			if (listener != null) {
				listener.onProgress(results);
			}
		}

	}

	public static WifiMonitor getWifiMonitor(WifiMonitorAdapter adapter) {
		return adapter.wifiMonitor;
	}

	public static Context getContext(WifiMonitorAdapter adapter) {
		return adapter.context;
	}

}
