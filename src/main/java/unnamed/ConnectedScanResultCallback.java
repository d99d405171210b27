/*
 * Turns a RequestCallback whose result is a Bundle into one that passes on a single ScanResult. On
 * success it takes the first entry of the bundle's resultList, logs it in readable form and
 * forwards that entry to the wrapped callback. On error it logs the error and forwards the same
 * object unchanged.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.List;

public final class ConnectedScanResultCallback
    implements RequestCallback
{

    public ConnectedScanResultCallback(WifiConnectivityManager wificonnectivitymanager, RequestCallback requestcallback)
    {
        wifiManager = wificonnectivitymanager;
        callback = requestcallback;
    }

    public final void onComplete(Object obj)
    {
        // The bundle must hold a non-empty list under resultList, or get(0) throws before the
        // callback runs. Only the first entry is passed on, and the cast in the log line needs
        // that entry to be a ScanResult.
        obj = ((List)((Bundle)obj).getParcelableArrayList("resultList")).get(0);
        LogUtils.d((new StringBuilder("get connected scanResult success : ")).append(Util.covertScanResultToString((ScanResult)obj)).toString());
        callback.onComplete(obj);
    }

    public final void onError(MSmartError msmarterror)
    {
        LogUtils.e((new StringBuilder("get connected scanResult failed :")).append(msmarterror.toString()).toString());
        callback.onError(msmarterror);
    }

    final RequestCallback callback;
    final WifiConnectivityManager wifiManager;
}
