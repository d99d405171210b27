/*
 * Relays device-side identification progress to an optional status listener and, once finished,
 * the identified device to a map listener. Each onComplete call carries one step in a Bundle.
 * Errors go to the map listener's failure path without any status notification.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;

import java.util.HashMap;
import java.util.Map;

public final class IdentifyByDeviceCallback implements RequestCallback {
    final MSmartMapListener mapListener;
    final MSmartFamilyDeviceManagerImpl manager;
    final MSmartStatusNotifyListener statusListener;

    public IdentifyByDeviceCallback(MSmartFamilyDeviceManagerImpl paramMSmartFamilyDeviceManagerImpl, MSmartStatusNotifyListener paramMSmartStatusNotifyListener, MSmartMapListener paramMSmartMapListener) {
        this.manager = paramMSmartFamilyDeviceManagerImpl;
        this.statusListener = paramMSmartStatusNotifyListener;
        this.mapListener = paramMSmartMapListener;
    }

    @Override
    public final void onComplete(Object paramObject) {
        Bundle localBundle = (Bundle) paramObject;
        LogUtils.i("MSmartFamilyDeviceManagerImpl", "identify By Device success : " + localBundle.toString());
        // The keys differ from the voice-configure bundle: here they are totalStep, currentStep,
        // currentStepDescription and isFinished. Absent int or boolean keys read as 0 and false.
        int totalStep = localBundle.getInt("totalStep");
        int currentStep = localBundle.getInt("currentStep");
        String description = localBundle.getString("currentStepDescription");
        boolean isFinished = localBundle.getBoolean("isFinished");
        Map<String, Object> map = new HashMap<>();
        map.put("totalStep", totalStep);
        map.put("currentStep", currentStep);
        map.put("description", description);
        // Progress goes out on every call, the finishing one included, and is sent before the
        // result is delivered.
        if (this.statusListener != null)
            this.statusListener.onNotify(6005, map);
        // Read on every call but used only when isFinished is true; it must then be non-null,
        // because its toString is logged.
        DataDevice localDevice = (DataDevice) localBundle.getSerializable("device");
        LogUtils.i("isFinished " + isFinished);
        if (isFinished) {
            LogUtils.i("MSmartFamilyDeviceManagerImpl", "identify by device success : " + localDevice.toString());
            // The conversion here is convertDataDeviceToMap with the flag true, whereas the
            // configure callbacks use convertScanDeviceResultToMap with false.
            this.mapListener.onComplete(Util.convertDataDeviceToMap(localDevice, true));
        }
    }

    @Override
    public final void onError(MSmartError paramMSmartError) {
        LogUtils.e("MSmartFamilyDeviceManagerImpl", "identify By Device failed: " + paramMSmartError.toString());
        Util.callOnFailure(this.mapListener, paramMSmartError);
    }
}
