/*
 * Turns voice-configuration callbacks for DeleteAndConfigureVoiceTask into progress notifications
 * and a final result on that task's listeners. Each onComplete may be one step of several, and
 * only a bundle marked finished produces the map result. Errors go straight to the map listener's
 * failure path without a progress notification.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.HashMap;
import java.util.Map;

final class ConfigureVoiceCallback implements RequestCallback {
    final DeleteAndConfigureVoiceTask configureTask;

    ConfigureVoiceCallback(DeleteAndConfigureVoiceTask paramConfigureVoiceTask) {
        this.configureTask = paramConfigureVoiceTask;
    }

    @Override
    public final void onComplete(Object paramObject) {
        Bundle localBundle = (Bundle) paramObject;
        LogUtils.i("MSmartFamilyDeviceManagerImpl", "configure voice : " + localBundle.toString());
        DataDevice localDevice = (DataDevice) localBundle.get("device");
        // Bundle.getInt and getBoolean return 0 and false for absent keys. A bundle without these
        // keys therefore reports step 0 of 0 and is not treated as finished.
        int totalStep = localBundle.getInt("configure_device_total_step");
        int currentStep = localBundle.getInt("configure_device_current_step");
        String description = localBundle.getString("configure_device_description");
        boolean isFinished = localBundle.getBoolean("configure_device_is_finished");
        Map<String, Object> map = new HashMap<>();
        map.put("totalStep", totalStep);
        map.put("currentStep", currentStep);
        map.put("description", description);
        // The status listener is optional. When present, event 6005 is sent on every call, the
        // finishing one included, with a map such as totalStep 4, currentStep 2 and the step
        // description.
        if (this.configureTask.statusListener != null)
            this.configureTask.statusListener.onNotify(6005, map);
        if (isFinished) {
            LogUtils.i("MSmartFamilyDeviceManagerImpl", "configure voice success!");
            this.configureTask.mapListener.onComplete(Util.convertScanDeviceResultToMap(localDevice, false));
        }
    }

    @Override
    public final void onError(MSmartError paramMSmartError) {
        LogUtils.e("MSmartFamilyDeviceManagerImpl", "configure MSC error! errorCode: " + paramMSmartError.getErrorCode() + ", errorMsg = " + paramMSmartError.getErrorMsg());
        Util.callOnFailure(this.configureTask.mapListener, paramMSmartError);
    }
}
