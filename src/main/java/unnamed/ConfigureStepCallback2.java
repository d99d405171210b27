/*
 * Forwards progress and the final result of a device configure run to the listeners held by a
 * DeleteDeviceTask3. Every progress Bundle is repackaged as totalStep, currentStep and description
 * and sent to the optional status listener. The configured device reaches the map listener only
 * once the Bundle reports isFinished. A failure passes its code and message to that map listener
 * instead.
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

final class ConfigureStepCallback2 implements RequestCallback {
    final DeleteDeviceTask3 manager;

    ConfigureStepCallback2(DeleteDeviceTask3 task) {
        this.manager = task;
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
        if(this.manager.statusNotifyListener != null) {
            // Sent under notify code 6005 whenever a status listener is set, including on the
            // final call.
            this.manager.statusNotifyListener.onNotify(6005, progress);
        }

        DataDevice device = (DataDevice)bundle.getSerializable("device");
        LogUtils.i("isFinished " + isFinished);
        // Earlier calls stop after the progress notice. On the finishing call the Bundle's device
        // entry must be non-null, since it is logged with toString and then converted with
        // Util.convertDataDeviceToMap.
        if(isFinished) {
            LogUtils.i("MSmartUserDeviceManagerImpl", "configure success : " + device.toString());
            this.manager.mapListener.onComplete(Util.convertDataDeviceToMap(device, true));
        }

    }

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("MSmartUserDeviceManagerImpl", "configure device failed :" + error.toString());
        this.manager.mapListener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
