/*
 * Routes Wi-Fi broadcasts by action to state held in one WifiConnectivity object, read and written
 * through its static accessors. Scan results go to handleScanResult. A connectivity change posts a
 * WifiConnectivityChangeEvent on the default EventBus, except once while the initialized mark is
 * set, which is cleared instead. If a connect attempt is running, the change then either marks the
 * attempt finished when the SSID matches the target, or retries. Wi-Fi enable or disable changes
 * complete a pending set-Wi-Fi request, and a disable fails any running scan or connect with code
 * 4041. Supplicant errors during a connect retry for handshake states, or fail with code 4044 when
 * the error is an authentication error.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.branoro.msmartsdk.common.configure.WifiConnectivity;
import com.branoro.msmartsdk.common.event.WifiConnectivityChangeEvent;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

/**
 * Receives scan, connectivity, Wi-Fi state and supplicant state broadcasts for {@link WifiConnectivity}.
 */
public final class WifiConnectivityReceiver extends BroadcastReceiver {

    /**
     * This is the shared state object; its flags are read with get() and written with set() from
     * this receiver.
     */
    final WifiConnectivity wifiConnectivity;

    public WifiConnectivityReceiver(WifiConnectivity wifiConnectivity) {
        this.wifiConnectivity = wifiConnectivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Scan results are handled entirely by WifiConnectivity and do not pass through any of the
        // checks below.
        if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
            WifiConnectivity.handleScanResult(this.wifiConnectivity);
        } else {
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // The first connectivity broadcast after the initialized mark is set only clears
                // the mark, so no event is posted for it; later broadcasts post events.
                if (WifiConnectivity.isInitialized(this.wifiConnectivity)) {
                    WifiConnectivity.clearInitialized(this.wifiConnectivity);
                } else {
                    // The event carries true when the broadcast's no-connectivity extra is false
                    // or missing. For example, EXTRA_NO_CONNECTIVITY=true gives an event with
                    // false.
                    EventBus.getDefault().post(new WifiConnectivityChangeEvent(
                                    !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
                            )
                    );
                }
                // This check runs whether or not an event was posted, so even the skipped first
                // broadcast can finish or retry a connect.
                if (wifiConnectivity.isWifiConnected()) {
                    LogUtils.i("WIFI connected");
                    // This step acts only while a connect attempt is marked as started; otherwise
                    // a new connection is just logged.
                    if (WifiConnectivity.getConnectStarted(this.wifiConnectivity).get()) {
                        WifiInfo wifiInfo = this.wifiConnectivity.getConnectInfo();
                        LogUtils.d(new StringBuilder()
                                    .append("is connect to :")
                                    .append(wifiInfo == null ? "invalid!" : wifiInfo.getSSID())
                                    .toString()
                        );
                        // A null WifiInfo, or an SSID that differs from the target, takes the
                        // retry branch. The SSID is taken through Util.getSSIDFromWifiInfo, not
                        // compared raw.
                        if (wifiInfo != null &&
                                Util.getSSIDFromWifiInfo(wifiInfo).equals(WifiConnectivity.getSsid(this.wifiConnectivity))) {
                            LogUtils.d(
                                    new StringBuilder()
                                            .append("connect ap success ssid = ")
                                            .append(WifiConnectivity.getSsid(this.wifiConnectivity))
                                            .toString()
                            );
                            // Clearing started before setting finished means later connectivity
                            // broadcasts skip this block and cannot retry a connect that already
                            // succeeded.
                            WifiConnectivity.getConnectStarted(this.wifiConnectivity).set(false);
                            WifiConnectivity.getConnectFinished(this.wifiConnectivity).set(true);
                        } else {
                            // Connected, but to another network or to one that could not be read,
                            // so the connect is attempted again.
                            WifiConnectivity.retryConnect(this.wifiConnectivity);
                        }
                    }
                }
            } else {
                int i;
                boolean isWifiEnable;
                if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                    // A missing extra reads as 0, which is WIFI_STATE_DISABLING, so it is treated
                    // as a transitional state and ignored.
                    i = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                    LogUtils.d("WifiConnectivity",
                            new StringBuilder()
                                    .append("WIFI_STATE_CHANGED_ACTION : ")
                                    .append(intent.getExtras().toString())
                                    .toString());
                    switch (i) {
                        case WifiManager.WIFI_STATE_DISABLING:
                        case WifiManager.WIFI_STATE_ENABLING:
                            // Transitional states do nothing. After the break, the supplicant
                            // check below fails because the action is the Wi-Fi state action, so
                            // the broadcast ends there.
                            break;
                        case WifiManager.WIFI_STATE_ENABLED:
                            isWifiEnable = true;
                            LogUtils.d(
                                    new StringBuilder().append("wifi state changed : isWifiEnable = ")
                                            .append(isWifiEnable)
                                            .toString()
                            );
                            // A pending set-Wi-Fi request is marked done only when the new state
                            // matches the requested target. For example, target disabled and
                            // ENABLED arriving leaves the flag unset.
                            if (WifiConnectivity.getSetWifiRequested(this.wifiConnectivity).get()) {
                                if (WifiConnectivity.isWifiTargetEnabled(this.wifiConnectivity) == isWifiEnable) {
                                    WifiConnectivity.getWifiStateChanged(this.wifiConnectivity).set(true);
                                }
                            }
                            // Enabling never interrupts a scan or connect, so it returns before
                            // the interruption handling.
                            return;
                        // This covers WIFI_STATE_DISABLED, WIFI_STATE_UNKNOWN and any other value
                        // not listed, and all of them are treated as Wi-Fi off.
                        default:
                            isWifiEnable = false;
                            LogUtils.d(
                                    new StringBuilder().append("wifi state changed : isWifiEnable = ")
                                            .append(isWifiEnable)
                                            .toString()
                            );
                            if (WifiConnectivity.getSetWifiRequested(this.wifiConnectivity).get()) {
                                if (WifiConnectivity.isWifiTargetEnabled(this.wifiConnectivity) == isWifiEnable) {
                                    WifiConnectivity.getWifiStateChanged(this.wifiConnectivity).set(true);
                                }
                            }
                            // Always entered here, since isWifiEnable was just set to false.
                            if (!isWifiEnable) {
                                // The scan case does not return, so if a scan and a connect are
                                // both running, both callbacks get 4041 and cancelRequests is
                                // called twice.
                                if (WifiConnectivity.getScanStarted(this.wifiConnectivity).get()) {
                                    LogUtils.e("scan interrupt by wifi disabled");
                                    // Code 4041 is used for both scan and connect interruptions,
                                    // so a callback cannot tell which operation was cut off from
                                    // the code alone.
                                    Util.callOnFailure(WifiConnectivity.getScanCallback(this.wifiConnectivity), 4041);
                                    WifiConnectivity.getInternalClient(this.wifiConnectivity).cancelRequests(WifiConnectivity.getContext(this.wifiConnectivity));
                                }
                                if (WifiConnectivity.getConnectStarted(this.wifiConnectivity).get()) {
                                    LogUtils.e("connect ap interrupt by wifi disabled");
                                    Util.callOnFailure(WifiConnectivity.getConnectCallback(this.wifiConnectivity), 4041);
                                    WifiConnectivity.getInternalClient(this.wifiConnectivity).cancelRequests(WifiConnectivity.getContext(this.wifiConnectivity));
                                    return;
                                }
                                return;
                            }
                            return;
                    }
                }
                if (action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                    // This is 1 when the supplicant state shows a connect that stopped
                    // mid-handshake and should be retried, and stays 0 otherwise.
                    int reconnectFlag = 0;
                    SupplicantState state = (SupplicantState) intent.getParcelableExtra(
                            WifiManager.EXTRA_NEW_STATE);
                    LogUtils.i("WifiConnectivity",
                            new StringBuilder()
                                    .append("connect get warming : SUPPLICANT_STATE_CHANGED_ACTION : ")
                                    .append(state.toString())
                                    .toString());
                    // isValidState rejects UNINITIALIZED and INVALID. Requiring the error extra
                    // means ordinary state changes without an error are only logged.
                    if (SupplicantState.isValidState(state)
                            && intent.hasExtra(WifiManager.EXTRA_SUPPLICANT_ERROR)) {
                        // Supplicant errors are ignored unless this receiver's own connect attempt
                        // is running.
                        if (WifiConnectivity.getConnectStarted(this.wifiConnectivity).get()) {
                            LogUtils.w("WifiConnectivity", "connect get warming : EXTRA_SUPPLICANT_ERROR");
                            // Errors during association or a handshake lead to a retry. Idle or
                            // finished states, and any state not listed, fall through to the
                            // error-code check below.
                            switch (state) {
                                case ASSOCIATED:
                                case ASSOCIATING:
                                case AUTHENTICATING:
                                case FOUR_WAY_HANDSHAKE:
                                case GROUP_HANDSHAKE:
                                    reconnectFlag = 1;
                                    break;
                                case COMPLETED:
                                case DORMANT:
                                case DISCONNECTED:
                                case INACTIVE:
                                case INTERFACE_DISABLED:
                                case SCANNING:
                                    break;
                                default:
                                    LogUtils.e("WifiConnectivity", "Unknown supplicant state");
                                    break;
                            }
                            if (reconnectFlag != 0) {
                                LogUtils.e("WifiConnectivity", new StringBuilder()
                                        .append("SUPPLICANT_ERROR: ")
                                        .append(state.toString())
                                        .append(" failed ,reconnect").toString());
                                // The retry happens without checking the error code, so a
                                // handshake-stage error is retried even if it came from a wrong
                                // password.
                                WifiConnectivity.retryConnect(this.wifiConnectivity);
                            } else {

                                LogUtils.e("WifiConnectivity", new StringBuilder()
                                        .append("SUPPLICANT_ERROR: other situation: ")
                                        .append(state.name()).append("   bundle : ")
                                        .append(intent.getExtras().toString())
                                        .toString());
                                // The extra is known to be present from the check above. The value
                                // 1 is WifiManager.ERROR_AUTHENTICATING, and the default of 1
                                // would only apply if it were missing.
                                boolean passwordInvalid = (intent.getIntExtra(
                                        WifiManager.EXTRA_SUPPLICANT_ERROR, 1) == 1);

                                // Any other error code is only logged; the connect attempt stays
                                // marked as started and no callback is called.
                                if (passwordInvalid) {
                                    LogUtils.e(new StringBuilder()
                                            .append("SUPPLICANT_ERROR: connect password is invalid ! :")
                                            .append(intent.toString()).toString());
                                    // The callback is called with 4044 before it is cleared, so
                                    // the caller hears of the failure exactly once from this path.
                                    Util.callOnFailure(WifiConnectivity.getConnectCallback(this.wifiConnectivity), 4044);
                                    // With the callback cleared, a later failure path in
                                    // WifiConnectivity that calls it passes null to
                                    // Util.callOnFailure instead of reaching the caller again.
                                    WifiConnectivity.setConnectCallback(this.wifiConnectivity, null);
                                    WifiConnectivity.getInternalClient(this.wifiConnectivity).cancelRequests(WifiConnectivity.getContext(this.wifiConnectivity));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
