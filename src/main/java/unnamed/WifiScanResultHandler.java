/*
 * Callback for a Wi-Fi scan-results task that works on a WifiConnectivity object. Success forwards
 * the result list, and failure forwards the error, to the scan callback held by that object. A
 * cancel may restart a connection to the stored access point, and it always resets the scan state.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.configure.WifiConnectivity;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.ArrayList;

public final class WifiScanResultHandler extends InternalAsyncHandle {

    final WifiConnectivity connectivity;

    public WifiScanResultHandler(WifiConnectivity connectivity) {
        this.connectivity = connectivity;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        LogUtils.w("get scan result task cancelled ");
        // A retry happens only when the connect-success flag is set and an SSID is stored.
        // Clearing the flag before starting the connect task keeps this block from running again
        // until something sets the flag.
        if (WifiConnectivity.getConnectSuccess(connectivity).get()) {
            if (WifiConnectivity.getSsid(connectivity) != null) {
                WifiConnectivity.getConnectSuccess(connectivity).set(false);
                LogUtils.i("WifiConnectivity", "isRetryConnect is true");
                String ssid_ = WifiConnectivity.getSsid(connectivity);
                String capabilities_ = WifiConnectivity.getCapabilities(connectivity);
                String password_ = WifiConnectivity.getPassword(connectivity);
                // The stored SSID, password and capabilities are passed in that order, along with
                // false and the stored connect callback.
                WifiConnectivity.startConnectApTask(connectivity, ssid_, password_, capabilities_, false, WifiConnectivity.getConnectCallback(connectivity));
            }

        }
        // Runs on every cancel, whether or not a retry was started.
        WifiConnectivity.resetScanState(connectivity); //重置扫描状态
    }

    @Override
    public void onFailure(Bundle result) {
        // The error is read from the bundle under Code.BUNDLE_KEY_ERROR and must be an
        // MSmartError, or the cast throws.
        MSmartError error = (MSmartError) result.getSerializable(Code.BUNDLE_KEY_ERROR);
        LogUtils.e("get scan result task failed :  " + error.toString());
        Util.callOnFailure(WifiConnectivity.getScanCallback(connectivity), error);
    }

    @Override
    public void onSuccess(Bundle result) {
        LogUtils.v("get scan result success ");
        // Bundle.getParcelableArrayList returns null when there is no "resultList" entry, and that
        // null is passed on to the callback as is.
        ArrayList resultList = result.getParcelableArrayList("resultList");
        Util.callOnSuccess(WifiConnectivity.getScanCallback(connectivity), resultList);
    }
}
