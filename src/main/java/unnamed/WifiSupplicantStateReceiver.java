/*
 * Watches Wi-Fi supplicant state broadcasts while the ConnectApTask it was built with is
 * connecting. It acts only when the new state is DISCONNECTED and the intent carries a supplicant
 * error. It then unregisters the task's state receiver from the WifiConnectivity context and
 * removes the task's network listener from NetworkMonitor, logging either a wrong-password or a
 * generic failure. Every other state change is ignored, so both registrations stay in place.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;

import com.branoro.msmartsdk.common.configure.WifiConnectivity;
import com.branoro.msmartsdk.common.configure.WifiConnectivity.ConnectApTask;
import com.branoro.msmartsdk.common.net.network.NetworkMonitor;
import com.branoro.msmartsdk.common.utils.LogUtils;

public final class WifiSupplicantStateReceiver extends BroadcastReceiver {
        final ConnectApTask helper;
        public WifiSupplicantStateReceiver(ConnectApTask connectApTask) {
            helper = connectApTask;
        }

        @Override
        public void onReceive(Context context , Intent intent){
            final String action = intent.getAction();
            // Any other action is ignored, so this receiver can share an IntentFilter with other
            // actions without acting on them.
            if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                final SupplicantState newState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                // A DISCONNECTED state without the error extra is treated as an ordinary state
                // change and changes nothing.
                if (SupplicantState.DISCONNECTED == newState && intent.hasExtra(WifiManager.EXTRA_SUPPLICANT_ERROR)) {
                    // The default of 0 is never used, because the hasExtra check above guarantees
                    // the extra is present.
                    int errorCode = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0);
                    // Only the log message depends on this check: an authentication error is
                    // logged as a wrong password, and any other code is logged with its number.
                    if (WifiManager.ERROR_AUTHENTICATING == errorCode) {
                        // Android's unregisterReceiver throws IllegalArgumentException if the
                        // receiver is not registered, so this teardown must run at most once per
                        // registration.
                        WifiConnectivity.getContext(helper.connectivity).unregisterReceiver(helper.stateReceiver);
                        NetworkMonitor.getInstance().unRegisterWifiNetworkEventListener(ConnectApTask.getNetworkListener(helper));
                        LogUtils.i("Wrong password.........................");
                    } else {
                        WifiConnectivity.getContext(helper.connectivity).unregisterReceiver(helper.stateReceiver);
                        NetworkMonitor.getInstance().unRegisterWifiNetworkEventListener(ConnectApTask.getNetworkListener(helper));
                        LogUtils.i("Connect failed........................." + errorCode);
                    }
                }
            }
        }
    }
