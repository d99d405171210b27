/*
 * Reacts to the outcome of the asynchronous step that enables Wi-Fi for a WifiConnectivity.
 * Success and failure both go to the connectivity's set-wifi callback. On cancellation, if the
 * connect-success flag is true and an SSID is stored, the flag is cleared and a new connect-AP
 * task is started with the saved SSID, password and capabilities; the set-wifi state is reset in
 * every case.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.configure.WifiConnectivity;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

public final class WifiEnableHandle extends InternalAsyncHandle
{
    final WifiConnectivity connectivity;

    public WifiEnableHandle(WifiConnectivity connectivity)
    {
        super();
        this.connectivity = connectivity;
    }
    @Override
    public final void onCancel()
    {
        // The superclass cancel runs first, before any retry is started.
        super.onCancel();
        LogUtils.w("set wifi enable task cancelled ");
        if (WifiConnectivity.getConnectSuccess(connectivity).get()
            && WifiConnectivity.getSsid(connectivity) != null)
        {
            // Clearing the flag before starting the task means a further cancel starts no other
            // retry unless the flag is set again.
            WifiConnectivity.getConnectSuccess(connectivity).set(false);
            LogUtils.i("WifiConnectivity", "isRetryConnect is true");
            //重试连接
            String ssid = WifiConnectivity.getSsid(connectivity);
            String capabilities = WifiConnectivity.getCapabilities(connectivity);
            String password = WifiConnectivity.getPassword(connectivity);
            WifiConnectivity.startConnectApTask(connectivity, ssid, password, capabilities, false,
                WifiConnectivity.getConnectCallback(connectivity));
        }
        // Runs whether or not a retry was started.
        WifiConnectivity.resetSetWifiState(connectivity);
    }
    @Override
    public final void onFailure(Bundle error)
    {
        // The bundle must carry an MSmartError under Code.BUNDLE_KEY_ERROR; if it is absent,
        // toString() below throws NullPointerException and the callback is not reached.
        MSmartError error_ = (MSmartError) error.getSerializable(Code.BUNDLE_KEY_ERROR);
        LogUtils.e("set wifi enable task failed :  " + error_.toString());
        // Failure and success both go to the set-wifi callback.
        Util.callOnFailure(WifiConnectivity.getSetWifiCallback(connectivity), error_);
    }
    @Override
    public final void onSuccess(Bundle bundle)
    {
        LogUtils.v("set wifi enable success ");
        // No payload is passed to the callback on success.
        Util.callOnSuccess(WifiConnectivity.getSetWifiCallback(connectivity), null);
    }
}
