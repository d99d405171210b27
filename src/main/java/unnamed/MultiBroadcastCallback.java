/*
 * Logs the outcome of sending the MLC multi-broadcast. Neither method sets a step or calls into
 * the manager, so the result of this request does not move the add flow forward.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceManager;

public final class MultiBroadcastCallback implements RequestCallback {
    final AddMSCDeviceManager addManager;

    public MultiBroadcastCallback(AddMSCDeviceManager paramAddMSCDeviceManager) {
        this.addManager = paramAddMSCDeviceManager;
    }

    @Override
    public void onComplete(Object result) {
        LogUtils.i("AddMSCDeviceManager", "send MLC multi-broadcast onComplete:");
    }

    @Override
    public void onError(MSmartError error) {
        // The error is only logged. The flow's step and callbacks are left unchanged.
        LogUtils.e("AddMSCDeviceManager",
                "send MLC multi-broadcast failed : " + error.toString());
    }
}
