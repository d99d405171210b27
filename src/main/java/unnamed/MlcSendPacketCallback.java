/*
 * Task callback for sending MLC packets: completion does nothing, while cancellation, after the
 * base class handling, logs a warning and releases the Wi-Fi multicast lock through
 * WifiConnectivityManager.
 */
package unnamed;

import com.branoro.msmartsdk.common.configure.MLCManager;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.task.AsyncTaskCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;

public final class MlcSendPacketCallback extends AsyncTaskCallback  {
    public MlcSendPacketCallback(MLCManager manager) {
        super();
        this.mlcManager = manager;
    }

    @Override
    public final void onComplete(Object result) {
    }

    @Override
    public final void onTaskCancelled() {
        super.onTaskCancelled();
        LogUtils.w("MLCManager", " send mlc packet task is cancelled! ");
        WifiConnectivityManager.getInstance().releaseMulticastLock();
    }

    final MLCManager mlcManager;
}
