/*
 * Converts the Bundle from a router access-point scan into maps for an MSmartListListener. Each
 * ScanResult under "resultList" goes through Util.convertScanResultToMap in scan order, and the
 * whole list is handed over in one onComplete call. Failures are routed through
 * Util.callOnFailure.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.os.Bundle;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.util.ArrayList;
import java.util.List;

public final class ScanRouterListCallback implements RequestCallback {
    final MSmartUserDeviceManagerImpl manager;
    final MSmartListListener listener;

    public ScanRouterListCallback(MSmartUserDeviceManagerImpl mSmartUserDeviceManagerImpl, MSmartListListener mSmartListListener) {
        this.manager = mSmartUserDeviceManagerImpl;
        this.listener = mSmartListListener;
    }

    @Override
    public final void onComplete(Object obj) {
        // obj must be a Bundle; any other type throws ClassCastException.
        Bundle bundle = (Bundle) obj;
        LogUtils.i("MSmartUserDeviceManagerImpl", "scanRouterAP : scan success");
        List parcelableArrayList = bundle.getParcelableArrayList("resultList");
        List arrayList = new ArrayList();
        // onComplete relies on the "resultList" key being present; a scan with no entries gives
        // the listener an empty list rather than an error.
        for (ScanResult scanResult : (List<ScanResult>) parcelableArrayList) {
            arrayList.add(Util.convertScanResultToMap(scanResult));
        }
        this.listener.onComplete(arrayList);
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        Util.callOnFailure(this.listener, mSmartError);
    }
}
