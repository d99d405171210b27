/*
 * Progress callback for the configuration started by DeleteAndConfigureTask, which may be called
 * once per step. Each Bundle becomes a map of total step, current step and description, sent to
 * the task's status listener when one is set. When a Bundle is marked finished, its device is
 * converted to a map and completes the task's map listener. Errors go to the same map listener as
 * code and message.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.HashMap;

final class ConfigureProgressCallback implements RequestCallback {
	
	final DeleteAndConfigureTask owner;
	
	ConfigureProgressCallback(DeleteAndConfigureTask task){
		owner = task;
	}
    public final void onComplete(Object obj)
    {
        Bundle bundle = (Bundle)obj;
        // Bundle getters return 0, null or false for missing keys. A Bundle without "isFinished"
        // therefore counts as an unfinished step.
        int i = bundle.getInt("totalStep");
        int j = bundle.getInt("currentStep");
        String description = bundle.getString("currentStepDescription");
        boolean finished = bundle.getBoolean("isFinished");
        // Example: totalStep 5 and currentStep 2 give {totalStep=5, currentStep=2, description=…},
        // sent under code 6005.
        HashMap progress = new HashMap();
        progress.put("totalStep", Integer.valueOf(i));
        progress.put("currentStep", Integer.valueOf(j));
        progress.put("description", description);
        if(owner.statusListener != null)
        	owner.statusListener.onNotify(6005, progress);
        DataDevice device = (DataDevice)bundle.getSerializable("device");
        LogUtils.i((new StringBuilder("isFinished ")).append(finished).toString());
        // Only a finished Bundle completes the map listener. That Bundle must hold a device under
        // "device", or device.toString() throws.
        if(finished)
        {
            LogUtils.i("MSmartFamilyDeviceManagerImpl", (new StringBuilder("configure success : ")).append(device.toString()).toString());
            owner.mapListener.onComplete(Util.convertDataDeviceToMap(device, false));
        }
    }

    public final void onError(MSmartError error)
    {
        LogUtils.e("MSmartFamilyDeviceManagerImpl", (new StringBuilder("configure device failed :")).append(error.toString()).toString());
        owner.mapListener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
