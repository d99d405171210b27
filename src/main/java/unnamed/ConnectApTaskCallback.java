/*
 * Relays the outcome of a connect-to-access-point task to the connect callback stored in a
 * WifiConnectivity. It reads and writes that object's state only through its static accessors.
 * Success and failure are forwarded unchanged through Util. A cancel either restarts the
 * connection with the same saved ssid, password, capabilities and hidden flag, or resets the
 * connect state.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.configure.WifiConnectivity;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

/**
 * 连接AP model 任务回调
 *
 */
public final class ConnectApTaskCallback extends InternalAsyncHandle {
    /**
     * Shared with the connect machinery. Every callback method reads the target callback and the
     * connection parameters from this object rather than keeping its own copies.
     */
    final WifiConnectivity connectivity;

    /**
     * 构造函数
     * @param connectivity 连接AP工具
     *
     */
    public ConnectApTaskCallback(WifiConnectivity connectivity) {
        this.connectivity = connectivity;
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        LogUtils.w("connect ap task cancelled ");

        // 需要重试时，清除重试标志并重新发起连接AP请求
        if (WifiConnectivity.getConnectSuccess(connectivity).get()) {
            // The flag is cleared before the restart, so one cancel starts at most one new
            // attempt. A later cancel resets state unless other code sets the flag again.
            WifiConnectivity.getConnectSuccess(connectivity).set(false);
            LogUtils.i("WifiConnectivity", "isRetryConnect is true");
            final String ssid = WifiConnectivity.getSsid(connectivity);
            final String password = WifiConnectivity.getPassword(connectivity);
            final String capabilities = WifiConnectivity.getCapabilities(connectivity);
            final boolean hidden = WifiConnectivity.isHidden(connectivity);
            WifiConnectivity.startConnectApTask(connectivity, ssid, password, capabilities, hidden, WifiConnectivity.getConnectCallback(connectivity));
        } else {
            // Runs on cancel when no restart is started.
            WifiConnectivity.resetConnectState(connectivity);
        }
    }

    @Override
    public final void onFailure(Bundle data) {
        // Precondition: the bundle must carry an MSmartError under Code.BUNDLE_KEY_ERROR, since
        // the value is dereferenced for logging on the next line.
        MSmartError mSmartError = (MSmartError) data.getSerializable(Code.BUNDLE_KEY_ERROR);
        LogUtils.e("connect ap task failed :  " + mSmartError.toString());
        Util.callOnFailure(WifiConnectivity.getConnectCallback(connectivity), mSmartError);
    }

    @Override
    public final void onSuccess(Bundle data) {
        LogUtils.v("connect ap task success ");
        // The task's result bundle is handed to the stored callback as is.
        Util.callOnSuccess(WifiConnectivity.getConnectCallback(connectivity), data);
    }
}
