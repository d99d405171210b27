/*
 * Reports the result of connecting the module to a router access point. Success sends code 4096
 * and failure sends 4097, each with a fixed status text in the params map.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.update.UpdateManager;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;

import java.util.HashMap;
import java.util.Map;

public final class RouterApConnectCallback implements RequestCallback {
    final UpdateManager manager;
    final MSmartStatusNotifyListener listener;

    public RouterApConnectCallback(UpdateManager manager, MSmartStatusNotifyListener listener) {

        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Object response) {
        // The "ssid" entry of the response Bundle is read only for logging; the listener never
        // receives it.
        Bundle args = (Bundle) response;
        LogUtils.d("TFTP.UpdateManager", "connect router ap success : " + args.getString("ssid"));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("status", "模块wifi连接成功");
        listener.onNotify(4096, params);
    }

    @Override
    public final void onError(MSmartError error) {
        // The error is only logged; the listener gets the fixed text, not the error's code or
        // message.
        LogUtils.e("TFTP.UpdateManager", "connect router ap failed :" + error.toString());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("status", "模块wifi连接失败");
        listener.onNotify(4097, params);
    }
}
