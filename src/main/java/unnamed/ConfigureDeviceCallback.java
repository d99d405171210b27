/*
 * Turns progress bundles from a device configuration run into listener calls for a
 * ConfigureDeviceTask. Each step's counters go to the task's optional status listener. The bundle
 * marked finished also hands the configured device, as a map, to the task's map listener, and
 * onError forwards the failure to that same map listener.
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

final class ConfigureDeviceCallback implements RequestCallback {
    final ConfigureDeviceTask task;

    ConfigureDeviceCallback(ConfigureDeviceTask task) {
        this.task = task;
    }

    /**
     * Runs once for each reported step, and the status listener gets every step, the last one
     * included, before the finish check.
     */
    @Override
    public final void onComplete(Object data) {
        Bundle bundle = (Bundle) data;
        int totalStep = bundle.getInt("totalStep");
        int currentStep = bundle.getInt("currentStep");
        String description = bundle.getString("currentStepDescription");
        boolean isFinished = bundle.getBoolean("isFinished");
        // Only these three keys reach the status listener, so the finished flag and the device
        // stay out of the step map.
        Map<String, Object> stepMap = new HashMap<>();
        stepMap.put("totalStep", totalStep);
        stepMap.put("currentStep", currentStep);
        stepMap.put("description", description);
        if (this.task.statusListener != null) {
            this.task.statusListener.onNotify(6005, stepMap);
        }
        DataDevice device = (DataDevice) bundle.getSerializable("device");
        LogUtils.i("isFinished " + isFinished);
        if (isFinished) {
            LogUtils.i("MSmartUserDeviceManagerImpl", "configure success : " + device.toString());
            this.task.mapListener.onComplete(Util.convertDataDeviceToMap(device, false));
        }
    }

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("MSmartUserDeviceManagerImpl", "configure device failed :" + error.toString());
        // Code and message are passed separately, so the listener gets no MSmartError object.
        this.task.mapListener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
