/*
 * Collects the device's base information from broadcast results during the new-device flow. The
 * first device in a non-empty "result_list" becomes the manager's device, the base-info listener
 * is unregistered, and the flow moves to WRITE_DEVICE_ID. An empty list or an error sets
 * GET_BASE_INFORMATION again and asks retryStepOf for another attempt.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

import java.util.ArrayList;

public final class GetBaseInfoCallback implements RequestCallback {
    final AddNewDeviceManager manager;

    public GetBaseInfoCallback(AddNewDeviceManager manager) {
        this.manager = manager;
    }

    public final void onComplete(Object data) {
        ArrayList<DataDevice> deviceList = (ArrayList<DataDevice>) ((Bundle) data).getSerializable("result_list");
        // Only the first entry is taken; if the list holds several devices, the rest are ignored.
        if (deviceList.size() > 0) {
            AddNewDeviceManager.setDevice(this.manager, (DataDevice) deviceList.get(0));
            BroadcastManager.getInstance().unregisterListener(AddNewDeviceManager.getBaseInfoCallback(this.manager));
            LogUtils.d("AddNewDeviceManager", "getBaseInformation success");
            AddNewDeviceManager.reportProgressOf(this.manager);
            AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.WRITE_DEVICE_ID);
            AddNewDeviceManager.runSteps(this.manager);
            return;
        }
        // On an empty list the listener is not unregistered here, unlike in onError, and 4033 is
        // passed to retryStepOf as the reason.
        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.GET_BASE_INFORMATION);
        AddNewDeviceManager.retryStepOf(this.manager, new MSmartError(4033));
    }

    public final void onError(MSmartError error) {
        BroadcastManager.getInstance().unregisterListener(AddNewDeviceManager.getBaseInfoCallback(this.manager));
        LogUtils.e("AddNewDeviceManager", new StringBuilder("get base information failed : ").append(error.toString()).toString());
        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.GET_BASE_INFORMATION);
        AddNewDeviceManager.retryStepOf(this.manager, error);
    }
}
