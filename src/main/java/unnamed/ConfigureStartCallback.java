/*
 * Relays progress from the configure run started by DeleteAndConfigureTask3 back to that task's
 * listeners. Each onComplete unpacks a progress Bundle and reports it through the optional status
 * listener. Only when the Bundle's isFinished flag is true does it hand the configured device,
 * converted to a map, to the task's map listener. onError forwards the failure's code and message
 * to the same map listener.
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

final class ConfigureStartCallback implements RequestCallback {
    final DeleteAndConfigureTask3 task;

    ConfigureStartCallback(DeleteAndConfigureTask3 task) {
        this.task = task;
    }

    @Override
    public final void onComplete(Object result) {
        Bundle bundle = (Bundle)result;
        int totalStep = bundle.getInt("totalStep");
        int currentStep = bundle.getInt("currentStep");
        String description = bundle.getString("currentStepDescription");
        boolean isFinished = bundle.getBoolean("isFinished");
        Map progress = new HashMap();
        progress.put("totalStep", Integer.valueOf(totalStep));
        progress.put("currentStep", Integer.valueOf(currentStep));
        progress.put("description", description);
        if(this.task.statusListener != null) {
            // Progress goes out under notify code 6005 on every call, finished or not, for example
            // totalStep 8 and currentStep 3. It is skipped when the task was given no status
            // listener.
            this.task.statusListener.onNotify(6005, progress);
        }

        DataDevice device = (DataDevice)bundle.getSerializable("device");
        LogUtils.i("isFinished " + isFinished);
        // Intermediate calls only report progress, so the map listener fires just on the call
        // where isFinished is true. The device must then be present in the Bundle, because
        // toString is called on it.
        if(isFinished) {
            LogUtils.i("MSmartUserDeviceManagerImpl", "configure success : " + device.toString());
            this.task.mapListener.onComplete(Util.convertDataDeviceToMap(device, true));
        }

    }

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("MSmartUserDeviceManagerImpl", "configure device failed :" + error.toString());
        // Errors reach the map listener directly, without any status notification.
        this.task.mapListener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
