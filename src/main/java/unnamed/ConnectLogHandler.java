/*
 * Dynamic-proxy handler that only logs: a call named onSuccess logs a success line, a call named
 * onFailure logs its first argument, and every call returns null.
 */
package unnamed;

import android.util.Log;

import com.branoro.msmartsdk.common.net.network.WifiMonitorImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ConnectLogHandler implements InvocationHandler {
    final WifiMonitorImpl impl;

    public ConnectLogHandler(WifiMonitorImpl impl) {
        this.impl = impl;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        if(method.getName().equals("onSuccess")) {
            Log.i("WifiMonitorImpl", "Connect success");
        } else if(method.getName().equals("onFailure")) {
            // Relies on onFailure having at least one argument, whose string form is appended to
            // the message.
            Log.i("WifiMonitorImpl", "Connect failure" + args[0]);
        }

        return null;
    }
}
