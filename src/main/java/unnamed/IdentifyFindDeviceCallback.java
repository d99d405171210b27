/*
 * Receives the results of searching for the device on the router in the identify flow. The first
 * device found becomes the manager's device, and a DeviceChannel is built for it and pointed at
 * its IP and port. The run then moves on to WRITE_DEVICE_ID. Running out of attempts, or an error,
 * retries FIND_DEVICE_IN_ROUTER.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyStep;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.util.ArrayList;

public final class IdentifyFindDeviceCallback implements com.branoro.msmartsdk.common.net.RequestCallback {

    final IdentifyManager manager;

    public IdentifyFindDeviceCallback(IdentifyManager manager) {
        this.manager = manager;
    }

    public void onComplete(Object object) {
        Bundle bundle = (Bundle) object;
        ArrayList resultList = (ArrayList) bundle.getSerializable("result_list");
        // A positive remainTimes with an empty result list does nothing and keeps the listener
        // registered for the next call. A count of 0 or less retries the step with error 4033.
        if (bundle.getInt("remainTimes") > 0) {
            if (resultList.size() > 0) {
                DataDevice device = (DataDevice) resultList.get(0);
                // The listener is removed before the device is stored, so further search results
                // stop reaching this callback once a device is taken.
                BroadcastManager.getInstance().unregisterListener(IdentifyManager.getFindDeviceCallback(this.manager));
                IdentifyManager.setDevice(this.manager, device);
                // The channel is built from the device that was just stored, so setDevice must
                // come first. The manager is passed as both of the last two constructor arguments.
                IdentifyManager.setChannel(this.manager, new DeviceChannel(MSmartSDK.getInstance().getAppContext(), IdentifyManager.getDevice(this.manager), this.manager, this.manager));
                IdentifyManager.getChannel(this.manager).updateChannel(IdentifyManager.getDevice(this.manager).getIP(), IdentifyManager.getDevice(this.manager).getPort());
                LogUtils.d(IdentifyManager.getLogTag(), new StringBuilder("find device success : ").append(device.toString()).toString());
                IdentifyManager.notifyStepDone(this.manager);
                IdentifyManager.setStep(this.manager, IdentifyStep.WRITE_DEVICE_ID);
                IdentifyManager.runCurrentStep(this.manager);
            }
        } else {
            IdentifyManager.setStep(this.manager, IdentifyStep.FIND_DEVICE_IN_ROUTER);
            IdentifyManager.retryCurrentStep(this.manager, new MSmartError(4033));
        }
    }

    public void onError(MSmartError mSmartError) {
        BroadcastManager.getInstance().unregisterListener(IdentifyManager.getFindDeviceCallback(this.manager));
        LogUtils.e(IdentifyManager.getLogTag(), new StringBuilder("find device failed : ").append(mSmartError.toString()).toString());

        IdentifyManager.setStep(this.manager, IdentifyStep.FIND_DEVICE_IN_ROUTER);
        IdentifyManager.retryCurrentStep(this.manager, mSmartError);
    }
}
