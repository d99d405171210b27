/*
 * Wraps Android Wi-Fi control for the SDK: turning Wi-Fi on or off, scanning, connecting to an
 * access point, reading link state, checking password formats and holding a multicast lock. Each
 * long operation runs as an InternalRequest on internalClient, makes its system call and then
 * waits on an AtomicBoolean with a time limit; the flag alone then picks success or an MSmartError
 * code. Task constructors copy their arguments and callbacks into outer-class fields, so there is
 * one shared slot per operation kind. Receivers and handlers are built with this instance and
 * reach those fields through the static helpers at the end of the class. The constructor needs an
 * initialised MSmartSDK context, and release() must end the instance's use.
 */
package com.branoro.msmartsdk.common.configure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.MulticastLock;
import android.os.Build;
import android.os.Bundle;

import com.branoro.msmartsdk.common.event.WifiConnectivityChangeEvent;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.network.NetworkMonitor;
import com.branoro.msmartsdk.common.net.network.WifiMonitor;
import com.branoro.msmartsdk.common.net.network.WifiNetworkEventListener;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.common.utils.WifiSecurityType;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ConnectApTaskCallback;
import unnamed.WifiScanResultHandler;
import unnamed.WifiEnableHandle;
import unnamed.WifiConnectivityReceiver;
import unnamed.WifiSupplicantStateReceiver;
import unnamed.WifiStateListener;

/**
 * Implements IWifiConnectivity by delegating to WifiManager, ConnectivityManager and
 * NetworkMonitor.
 */
public class WifiConnectivity implements IWifiConnectivity {

    private static final String TAG = WifiConnectivity.class.getSimpleName();

    /**
     * =========================中间变量======================================================
     */
    private ConnectivityManager connectivityManager;
    private Context context;
    private WifiManager wifiManager;
    private InternalClient internalClient;
    /**
     * setWifiRequested is raised when SetWifiEnabledTask starts. wifiStateChanged is the flag that
     * task waits on. Only resetSetWifiState clears both; wifiStateChanged is read here and exposed
     * through getWifiStateChanged.
     */
    private AtomicBoolean setWifiRequested = new AtomicBoolean();
    private AtomicBoolean wifiStateChanged = new AtomicBoolean();
    /**
     * scanStarted gates handleScanResult, so scan broadcasts outside a requested scan are ignored.
     * scanResultReady is the flag ScanTask waits on.
     */
    private AtomicBoolean scanStarted = new AtomicBoolean();
    private AtomicBoolean scanResultReady = new AtomicBoolean();
    /**
     * connectFinished is cleared by ConnectApTask's constructor and waited on by its runRequest.
     * Here it is only read or cleared, and it is exposed through getConnectFinished.
     */
    private AtomicBoolean connectStarted = new AtomicBoolean();
    private AtomicBoolean connectFinished = new AtomicBoolean();
    private BroadcastReceiver wifiStateReceiver;
    /**
     * Set true in the constructor just before the receiver is registered; isInitialized and
     * clearInitialized expose it.
     */
    private boolean initialized = false;
    /**
     * Created on the first requestMulticastLock call and reused after that.
     */
    private MulticastLock multicastLock;
    /**
     * =========================参数变量======================================================
     */
    private AtomicBoolean connectSuccess = new AtomicBoolean();
    /**
     * Written by the SetWifiEnabledTask constructor, so a later task overwrites the values of an
     * earlier one still waiting.
     */
    private boolean wifiTargetEnabled;
    private RequestCallback<Void> setWifiCallback;
    /**
     * ScanTask's constructor clears this list and handleScanResult replaces it with the system's
     * list.
     */
    private ArrayList<ScanResult> scanResults = new ArrayList<>();
    private RequestCallback<List<ScanResult>> scanCallback;
    /**
     * ssid, password, capabilities and hidden are written by setParameterInfo. resetConnectState
     * nulls the first three but leaves hidden unchanged.
     */
    private String ssid;
    private String password;
    private String capabilities;
    private RequestCallback<Bundle> connectCallback;
    private boolean hidden;
    /**
     * Counts retries granted by retryConnect; resetConnectState sets it back to 0.
     */
    private int retryCount;

    public WifiConnectivity() {
        wifiStateReceiver = new WifiConnectivityReceiver(this);
        context = MSmartSDK.getInstance().getAppContext();
        // Precondition: MSmartSDK must already hold an app context. Otherwise this throws before
        // EventBus or the receiver is registered.
        if (context == null) {
            throw new NullPointerException("MSmartSDK is not initialize");
        }
        // Paired with the unregister in release().
        EventBus.getDefault().register(this);
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        internalClient = new InternalClient(true);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The receiver gets scan, connectivity, Wi-Fi state, supplicant and network state
        // broadcasts until release() unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        initialized = true;
        context.registerReceiver(wifiStateReceiver, intentFilter);
    }

    @Override
    public void connectAP(String ssid, String password, String capabilities, boolean hidden, RequestCallback<Bundle> callBack) {
        // callBack must be non-null, and it is checked before any other validation.
        Util.notNull(callBack, "getScanResult: callBack");
        // A null ssid or password gives 4050 before the Wi-Fi state is checked. An empty password
        // and a null capabilities pass this check.
        if (ssid == null || password == null) {
            LogUtils.e("connect ap failed : " + Code.getCodeMessage(4050));
            Util.callOnFailure(callBack, 4050);
            return;
        }
        if (!isWifiEnabled()) {
            LogUtils.e("connect ap failed : " + Code.getCodeMessage(4041));
            Util.callOnFailure(callBack, 4041);
            return;
        }
        // Returns at once; the outcome reaches callBack later from the queued ConnectApTask.
        startConnectApTask(ssid, password, capabilities, hidden, callBack);
    }

    @Override
    public WifiInfo getConnectInfo() {
        // Returns null unless the radio is on and the active network is a connected Wi-Fi one, so
        // callers must null-check.
        if (!isWifiEnabled() || !isWifiConnected()) {
            return null;
        }
        return wifiManager.getConnectionInfo();
    }

    @Override
    public void getScanResult(RequestCallback<List<ScanResult>> callBack) {
        Util.notNull(callBack, "getScanResult: callBack");

        if (!isWifiEnabled()) {
            LogUtils.e("connect ap failed : " + Code.getCodeMessage(4041));
            Util.callOnFailure(callBack, 4041);
            return;
        }
        // ScanTask's constructor stores callBack in scanCallback, which getScanCallback exposes.
        internalClient.execute(context, new ScanTask(new WifiScanResultHandler(this), callBack));
    }

    @Override
    public boolean isPasswordConformToTheFormat(ScanResult scanResult, String newPassword) {
        boolean ret = false;
        if (scanResult == null || newPassword == null) {
            return ret;
        }
        WifiSecurityType wifiSecurityType = WifiSecurityType.getScanResultSecurity(scanResult);
        switch (wifiSecurityType) {
            // For WPA, only a minimum length of 8 is checked. For example "abcdefg" (7) fails and
            // "abcdefgh" passes; there is no character or upper-length check.
            case WPA:
                ret = true;
                if (newPassword.length() < 8) {
                    ret = false;
                }
                break;
            // For WEP, the code accepts 5 alphanumerics, any 13 characters, 10 hex digits or any
            // 26 characters. The 13 and 26 tests skip the regex because && binds tighter than ||.
            // For example "0A1b2C3d4E" (10 hex) stays true, while "abcdefghij" (10, not hex)
            // becomes false.
            case WEP:
                ret = true;
                String regex = "^[0-9a-zA-Z]+$";
                if ((newPassword.matches(regex) && newPassword.length() == 5) || newPassword.length() == 13) {
                    break;
                }
                regex = "^[0-9A-Fa-f]+$";
                if (!(newPassword.matches(regex) && newPassword.length() == 10) && newPassword.length() != 26) {
                    ret = false;
                }
                break;
            // Any type other than WPA or WEP accepts only the empty password.
            default:
                ret = newPassword.equalsIgnoreCase("");
                break;
        }
        return ret;
    }

    @Override
    public boolean isScanResultEncrypt(ScanResult scanResult) {
        boolean ret = false;
        if (scanResult == null) {
            return false;
        }
        WifiSecurityType wifiSecurityType = WifiSecurityType.getScanResultSecurity(scanResult);
        // Only WPA and WEP count as encrypted; every other type yields false.
        if (wifiSecurityType.equals(WifiSecurityType.WPA) || wifiSecurityType.equals(WifiSecurityType.WEP)) {
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean isWifiConnected() {
        boolean ret = false;

        // When the radio is off, this returns false without asking ConnectivityManager.
        if (!isWifiEnabled()) {
            return ret;
        }
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Requires the active network to be Wi-Fi. A Wi-Fi link that is not the active network
        // gives false.
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI
                && activeNetInfo.isConnected()) {
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    /**
     * Receives WifiConnectivityChangeEvent posts on the main thread and ignores them.
     */
    @SuppressWarnings("unused")
    @Deprecated
    public void onEventMainThread(WifiConnectivityChangeEvent event) {

    }

    @Override
    public void release() {
        if (wifiStateReceiver != null) {
            context.unregisterReceiver(wifiStateReceiver);
        }
        // Cancels every pending request in internalClient; the null callback means no one is told
        // of the reset itself.
        reset(null);
        EventBus.getDefault().unregister(this);
        // After this the instance must not be used again: the receiver is unregistered,
        // connectivityManager is null and internalClient is released.
        connectivityManager = null;
        internalClient.release();
        LogUtils.d(" release onSuccess");
    }

    @Override
    public void releaseMulticastLock() {
        // MulticastLock is reference-counted by default and release() throws RuntimeException when
        // it is not held, so the catch turns that into a log line.
        if (multicastLock != null) {
            try {
                multicastLock.release();
            } catch (RuntimeException e) {
                LogUtils.e(TAG, "release multicast lock");
            }
        }
    }

    @Override
    public void requestMulticastLock() {
        if (multicastLock == null) {
            multicastLock = wifiManager.createMulticastLock(TAG + "_Lock");
        } else {
            try {
                multicastLock.release();
            } catch (RuntimeException e) {
                LogUtils.e(TAG, "request multicast lock");
            }
        }
        multicastLock.acquire();
    }

    @Override
    public void reset(RequestCallback<Void> callBack) {
        // Only cancels requests; the state flags are left for each task's own reset helpers.
        internalClient.cancelAllRequests();
        Util.callOnSuccess(callBack, null);
    }

    @Override
    public void setWifiEnabled(boolean enabled, RequestCallback<Void> callBack) {
        Util.notNull(callBack, "set wifi enabled : callBack");
        // If the radio is already in the requested state, this succeeds at once with no task. For
        // example, enabling while Wi-Fi is on calls onSuccess directly.
        if (enabled == isWifiEnabled()) {
            Util.callOnSuccess(callBack, null);
            return;
        }
        internalClient.execute(context, new SetWifiEnabledTask(new WifiEnableHandle(this), callBack, enabled));
    }

    final class SetWifiEnabledTask extends InternalRequest {

        public SetWifiEnabledTask(InternalHandleInterface internalHandle, RequestCallback<Void> callBack, boolean enabled) {
            super(internalHandle);
            // Stored in outer fields so getSetWifiCallback and isWifiTargetEnabled show the latest
            // task's values.
            setWifiCallback = callBack;
            wifiTargetEnabled = enabled;
        }

        @Override
        public final void runRequest() {
            // Raised before the system call, so it is already true when the radio state starts to
            // change.
            setWifiRequested.set(true);
            whetherCancelRequest();
            wifiManager.setWifiEnabled(wifiTargetEnabled);
            LogUtils.d("start set wifi enabled:" + wifiTargetEnabled);
            whetherCancelRequest();
            // The limit is 30,000 ms; afterwards the flag alone decides between success and
            // MSmartError 4049. Both branches clear both flags so the next task starts from false.
            waitForNextMove(wifiStateChanged, 1000 * 30);
            if (wifiStateChanged.get()) {
                callOnSuccess(null);
                resetSetWifiState();
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4049));
                callOnFailed(bundle);
                resetSetWifiState();
            }
        }
    }

    final class ScanTask extends InternalRequest {

        public ScanTask(InternalHandleInterface internalHandle,
                        RequestCallback<List<ScanResult>> callBack) {
            super(internalHandle);
            // Clears the shared list and replaces scanCallback as soon as the task is built,
            // before it runs.
            scanResults.clear();
            scanCallback = callBack;
        }

        @Override
        public final void runRequest() {
            // Set before startScan so that results broadcast right after the call pass the gate in
            // handleScanResult.
            scanStarted.set(true);
            whetherCancelRequest();
            wifiManager.startScan();
            whetherCancelRequest();
            LogUtils.d("start scan");
            // The limit is 15,000 ms. When the flag is set, the list stored by handleScanResult is
            // returned under "resultList".
            waitForNextMove(scanResultReady, 1000 * 15);
            if (scanResultReady.get()) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("resultList", scanResults);
                callOnSuccess(bundle);
                resetScanState();
            } else {
                // On timeout, the system's cached results are read directly. Null or empty gives
                // 4046 on every API level, and Android M and later only add a log line. A
                // non-empty list is copied into a new ArrayList and returned as success.
                List<ScanResult> temp = wifiManager.getScanResults();
                if (temp == null || temp.isEmpty()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        LogUtils.i("Android 6.0,no permission to get scan result!");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4046));
                        callOnFailed(bundle);
                        resetScanState();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4046));
                        callOnFailed(bundle);
                        resetScanState();
                    }
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("resultList", new ArrayList<>(temp));
                callOnSuccess(bundle);
                resetScanState();
            }
        }
    }

    /**
     * Public fields and the static getter let the receiver and listener built with this task reach
     * it and the outer instance.
     */
    public final class ConnectApTask extends InternalRequest {
        private WifiNetworkEventListener networkListener;
        public BroadcastReceiver stateReceiver = new WifiSupplicantStateReceiver(this);
        public final WifiConnectivity connectivity = WifiConnectivity.this;

        public ConnectApTask(InternalHandleInterface internalHandle, String ssid, String password, String capabilities,
                             boolean hidden, RequestCallback<Bundle> callBack) {
            super(internalHandle);
            networkListener = new WifiStateListener(this);
            // Cleared here so a flag left by an earlier attempt cannot satisfy this task's wait.
            connectFinished.set(false);
            setParameterInfo(ssid, password, capabilities, hidden);
            connectCallback = callBack;
            LogUtils.i("create connect ap task : scanResult = " + ssid + "\npassword=" + "***");
        }

        @Override
        public final void runRequest() {
            connectStarted.set(true);
            whetherCancelRequest();
            // The NetworkMonitor singleton is started before its WifiMonitor parses capabilities
            // and connects.
            NetworkMonitor.getInstance().startMonitoring(context);
            WifiMonitor.SecurityType security = NetworkMonitor.getInstance().getWifiMonitor().parseCapability(capabilities);
            NetworkMonitor.getInstance().registerWifiNetworkEventListener(networkListener);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            // Registered only for the life of this task; both the -1 path and the waiting path
            // unregister it and the listener.
            context.registerReceiver(stateReceiver, intentFilter);
            int networkId;
            Bundle extras = new Bundle();
            // The password goes to connectWifiAccessPoint in extras under "password"; log lines
            // mask it as "***".
            extras.putString("password", password);
            LogUtils.i("------>mPrepareToConnectSSID=" + ssid + "," + "mPrepareToConnectPassword=" + "***");
            networkId = NetworkMonitor.getInstance().getWifiMonitor().connectWifiAccessPoint(ssid, security, extras);
            whetherCancelRequest();
            // A networkId of -1 fails at once with 4043, without waiting.
            if (networkId == -1) {
                context.unregisterReceiver(stateReceiver);
                NetworkMonitor.getInstance().unRegisterWifiNetworkEventListener(networkListener);
                LogUtils.e("connect ap failed : " + Code.getCodeMessage(4043));
                Bundle bundle = new Bundle();
                bundle.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4043));
                callOnFailed(bundle);
                resetConnectState();
            } else {
                whetherCancelRequest();
                // The limit is 30,000 ms. Both listeners are removed before the outcome is
                // reported; success returns ssid and capabilities but not the password, and a
                // timeout gives 4047.
                waitForNextMove(connectFinished, 1000 * 30);
                context.unregisterReceiver(stateReceiver);
                NetworkMonitor.getInstance().unRegisterWifiNetworkEventListener(networkListener);
                if (connectFinished.get()) {
                    LogUtils.i("connect success : " + ssid);
                    Bundle bundle = new Bundle();
                    bundle.putString("ssid", ssid);
                    bundle.putString("capabilities", capabilities);
                    callOnSuccess(bundle);
                    resetConnectState();
                } else {
                    LogUtils.e("connect ap timeout: " + ssid);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Code.BUNDLE_KEY_ERROR, new MSmartError(4047));
                    callOnFailed(bundle);
                    resetConnectState();
                }
            }
        }

        /**
         * The parameters share the outer field names, hence the WifiConnectivity.this qualifier on
         * three of the assignments.
         */
        private void setParameterInfo(String networkSSID, String password, String capabilities, boolean hidden) {
            ssid = networkSSID;
            WifiConnectivity.this.password = password;
            WifiConnectivity.this.capabilities = capabilities;
            WifiConnectivity.this.hidden = hidden;
        }

        /**
         * Exposes the task's private listener to code outside this class.
         */
        public static WifiNetworkEventListener getNetworkListener(ConnectApTask task) {
            return task.networkListener;
        }
    }

    private void resetSetWifiState() {
        setWifiRequested.set(false);
        wifiStateChanged.set(false);
        LogUtils.d("clean change wifi state info");
    }

    private void resetScanState() {
        scanResultReady.set(false);
        scanStarted.set(false);
        LogUtils.d("clean get scan info");
    }

    /**
     * Leaves hidden and connectSuccess unchanged.
     */
    private void resetConnectState() {
        connectStarted.set(false);
        connectFinished.set(false);
        retryCount = 0;
        ssid = null;
        capabilities = null;
        password = null;
        LogUtils.d("clean connect ap info");
    }

    private void startConnectApTask(String ssid, String password, String capabilities, boolean hidden,
                                    RequestCallback<Bundle> callBack) {
        LogUtils.i("");
        internalClient.execute(context, new ConnectApTask(new ConnectApTaskCallback(this), ssid, password, capabilities,
                hidden, callBack));
    }

    /**
     * From here down, static helpers take the instance explicitly and expose private fields and
     * reset helpers to code outside this class. This one stores callBack as connectCallback and
     * returns it.
     */
    public static RequestCallback setConnectCallback(WifiConnectivity connectivity, RequestCallback callBack) {
        connectivity.connectCallback = callBack;
        return callBack;
    }

    public static AtomicBoolean getConnectSuccess(WifiConnectivity connectivity) {
        return connectivity.connectSuccess;
    }

    /**
     * Queues a fresh ConnectApTask with the given arguments, through the same path as connectAP
     * but without its null and Wi-Fi checks.
     */
    public static void startConnectApTask(WifiConnectivity connectivity, String ssid, String password,
                                          String capabilities, boolean hidden, RequestCallback callBack) {
        connectivity.startConnectApTask(ssid, password, capabilities, hidden, callBack);
    }

    public static String getSsid(WifiConnectivity connectivity) {
        return connectivity.ssid;
    }

    public static String getPassword(WifiConnectivity connectivity) {
        return connectivity.password;
    }

    public static String getCapabilities(WifiConnectivity connectivity) {
        return connectivity.capabilities;
    }

    public static boolean isHidden(WifiConnectivity connectivity) {
        return connectivity.hidden;
    }

    public static RequestCallback getConnectCallback(WifiConnectivity connectivity) {
        return connectivity.connectCallback;
    }

    public static void resetConnectState(WifiConnectivity connectivity) {
        connectivity.resetConnectState();
    }

    public static void resetScanState(WifiConnectivity connectivity) {
        connectivity.resetScanState();
    }

    public static RequestCallback getScanCallback(WifiConnectivity connectivity) {
        return connectivity.scanCallback;
    }

    public static void resetSetWifiState(WifiConnectivity connectivity) {
        connectivity.resetSetWifiState();
    }

    public static RequestCallback getSetWifiCallback(WifiConnectivity connectivity) {
        return connectivity.setWifiCallback;
    }

    /**
     * Stores the latest scan results and marks them ready, if a scan was requested.
     */
    public static void handleScanResult(WifiConnectivity connectivity) {
        // Results arriving while no scan is requested are dropped.
        if (connectivity.scanStarted.get()) {
            LogUtils.d(" start handle scan result ");
            // Replaces the list object, so the clear() in ScanTask's constructor affects only the
            // list held before.
            connectivity.scanResults = (ArrayList<ScanResult>) connectivity.wifiManager.getScanResults();
            for (ScanResult result : connectivity.scanResults) {
                LogUtils.d("get scan result : " + Util.covertScanResultToString(result));
            }
            // Set after the list is assigned, so ScanTask reads the new list once it sees the
            // flag.
            connectivity.scanResultReady.set(true);
        }
    }

    public static boolean isInitialized(WifiConnectivity connectivity) {
        return connectivity.initialized;
    }

    /**
     * Always returns false, whatever the previous value.
     */
    public static boolean clearInitialized(WifiConnectivity connectivity) {
        connectivity.initialized = false;
        return false;
    }

    public static AtomicBoolean getConnectStarted(WifiConnectivity connectivity) {
        return connectivity.connectStarted;
    }

    public static AtomicBoolean getConnectFinished(WifiConnectivity connectivity) {
        return connectivity.connectFinished;
    }

    /**
     * Retries connecting up to two times, then reports a connect failure to the callback.
     */
    public static void retryConnect(WifiConnectivity connectivity) {
        // Trace: retryCount 0 becomes 1 and 1 becomes 2, both granting a retry; a third call finds
        // 2 and fails with 4047. Both branches cancel the context's requests, and neither starts a
        // new task here.
        if (connectivity.retryCount >= 2) {
            LogUtils.e("connect ap retry but failed : " + Code.getCodeMessage(4047));
            connectivity.connectSuccess.set(false);
            connectivity.internalClient.cancelRequests(connectivity.context);
            // Reports to whichever callback the most recent ConnectApTask or setConnectCallback
            // stored.
            Util.callOnFailure(connectivity.connectCallback, 4047);
        } else {
            connectivity.connectSuccess.set(true);
            connectivity.retryCount++;
            LogUtils.d("start retry to connect :" + (connectivity.ssid == null ? "null" : connectivity.ssid)
                    + "\npassword = " + (connectivity.password == null ? "null" : "***")
                    + "\ntimes = " + connectivity.retryCount);
            connectivity.internalClient.cancelRequests(connectivity.context);
        }
    }

    public static AtomicBoolean getSetWifiRequested(WifiConnectivity connectivity) {
        return connectivity.setWifiRequested;
    }

    public static boolean isWifiTargetEnabled(WifiConnectivity connectivity) {
        return connectivity.wifiTargetEnabled;
    }

    public static AtomicBoolean getWifiStateChanged(WifiConnectivity connectivity) {
        return connectivity.wifiStateChanged;
    }

    public static AtomicBoolean getScanStarted(WifiConnectivity connectivity) {
        return connectivity.scanStarted;
    }

    /**
     * Returns the app context taken from MSmartSDK in the constructor.
     */
    public static Context getContext(WifiConnectivity connectivity) {
        return connectivity.context;
    }

    public static InternalClient getInternalClient(WifiConnectivity connectivity) {
        return connectivity.internalClient;
    }
}
