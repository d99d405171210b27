/*
 * Turns progress bundles from a soft-AP configuration run into listener calls for a
 * ConfigureDeviceWithTokenTask. Each step goes to the task's optional status listener as a map
 * with the counters, the finished flag and, when the bundle has one, the device. The finishing
 * step also hands the device map to the task's map listener, and onError forwards code and message
 * there.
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

final class ConfigureDeviceWithTokenCallback implements RequestCallback {
    final ConfigureDeviceWithTokenTask task;

    ConfigureDeviceWithTokenCallback(ConfigureDeviceWithTokenTask task) {
        this.task = task;
    }

    @Override
    public final void onComplete(Object data) {
        Bundle bundle = (Bundle) data;
        int totalStep = bundle.getInt("configure_device_total_step");
        int currentStep = bundle.getInt("configure_device_current_step");
        String description = bundle.getString("configure_device_description");
        boolean isFinished = bundle.getBoolean("configure_device_is_finished");
        DataDevice device = (DataDevice) bundle.getSerializable("configure_device_device");
        // The keys are copied under the same names the bundle uses, so listeners read the same key
        // strings.
        Map<String, Object> stepMap = new HashMap<>();
        stepMap.put("configure_device_total_step", totalStep);
        stepMap.put("configure_device_current_step", currentStep);
        stepMap.put("configure_device_description", description);
        stepMap.put("configure_device_is_finished", isFinished);
        if (device != null) {
            // The step map gets the device converted with false, while the final result below
            // converts it with true.
            stepMap.put("configure_device_device", Util.convertDataDeviceToMap(device, false));
        }
        if (this.task.statusListener != null) {
            this.task.statusListener.onNotify(6005, stepMap);
        }
        // The status listener has already seen this step, finished flag included, before the map
        // listener is completed.
        if (isFinished) {
            LogUtils.i("MSmartUserDeviceManagerImpl", "configure success : " + device.toString());
            this.task.mapListener.onComplete(Util.convertDataDeviceToMap(device, true));
        }
    }

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("MSmartUserDeviceManagerImpl", "configure device failed :" + error.toString());
        this.task.mapListener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
