/*
 * Handles the reply to the get-base-information step, whose results arrive through a broadcast
 * listener. A non-empty result list makes its first entry the manager's device, unregisters the
 * listener and advances to WRITE_DEVICE_ID, which runStep starts at once. An empty list or an
 * error fails GET_BASE_INFORMATION.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.user.configure.AddNewUserDeviceManager;

import java.util.ArrayList;

public final class GetBaseInformationCallback3 implements RequestCallback {
    final AddNewUserDeviceManager manager;

    public GetBaseInformationCallback3(AddNewUserDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(Object result) {
        // The result must be a Bundle whose result_list holds DataDevice entries.
        ArrayList resultList = (ArrayList)((Bundle)result).getSerializable("result_list");
        if(resultList.size() > 0) {
            // Only the first entry is kept; with two devices in the list, the second is ignored.
            AddNewUserDeviceManager.setDevice(this.manager, (DataDevice)resultList.get(0));
            // The listener is unregistered only after a usable result, so an empty reply leaves it
            // registered.
            BroadcastManager.getInstance().unregisterListener(AddNewUserDeviceManager.getBaseInfoCallback(this.manager));
            LogUtils.d("AddNewUserDeviceManager", "getBaseInformation success");
            AddNewUserDeviceManager.completeStep(this.manager);
            AddNewUserDeviceManager.setStep(this.manager, AddNewDeviceStep.WRITE_DEVICE_ID);
            AddNewUserDeviceManager.runStep(this.manager);
        } else {
            // An empty list counts as failure and pins the step to GET_BASE_INFORMATION before
            // onStepFailed runs.
            AddNewUserDeviceManager.setStep(this.manager, AddNewDeviceStep.GET_BASE_INFORMATION);
            AddNewUserDeviceManager.onStepFailed(this.manager, new MSmartError(4033));
        }

    }

    @Override
    public final void onError(MSmartError error) {
        // Unlike the empty-list path, an error also unregisters the listener before the step is
        // failed.
        BroadcastManager.getInstance().unregisterListener(AddNewUserDeviceManager.getBaseInfoCallback(this.manager));
        LogUtils.e("AddNewUserDeviceManager", "get base information failed : " + error.toString());
        AddNewUserDeviceManager.setStep(this.manager, AddNewDeviceStep.GET_BASE_INFORMATION);
        AddNewUserDeviceManager.onStepFailed(this.manager, error);
    }
}
