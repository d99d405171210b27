/*
 * Handles broadcast-scan results while looking for the newly configured device on the router. Each
 * result Bundle carries a list of discovered devices and a remainTimes count. While attempts
 * remain, a device whose serial number matches the manager's device has its id, IP and port
 * copied, the scan listener is unregistered and the manager advances to CHANNEL_IS_CREATE. When
 * attempts run out, or on error, the listener is unregistered and FIND_DEVICE_IN_ROUTER is failed.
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
import java.util.Iterator;

public final class FindDeviceInRouterCallback4 implements RequestCallback {
    final AddNewUserDeviceManager manager;

    public FindDeviceInRouterCallback4(AddNewUserDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(Object result) {
        Bundle bundle = (Bundle)result;
        ArrayList resultList = (ArrayList)bundle.getSerializable("result_list");
        // While remainTimes is above 0, a round with no matching serial number does nothing and
        // leaves the listener registered. For example, remainTimes 2 with only other serial
        // numbers in the list changes nothing.
        if(bundle.getInt("remainTimes") > 0) {
            Iterator iterator = resultList.iterator();

            while(iterator.hasNext()) {
                DataDevice found = (DataDevice)iterator.next();
                // Serial numbers are compared exactly and case-sensitively against the manager's
                // current device.
                if(found.getSN().equals(AddNewUserDeviceManager.getDevice(this.manager).getSN())) {
                    // The scan listener is removed before the device is updated, so this match
                    // ends the search.
                    BroadcastManager.getInstance().unregisterListener(AddNewUserDeviceManager.getRouterFindCallback(this.manager));
                    // The found device's decoded id, IP and port are copied onto the manager's own
                    // device object, and its other fields are kept.
                    AddNewUserDeviceManager.getDevice(this.manager).setDeviceId(found.getDecDeviceId());
                    AddNewUserDeviceManager.getDevice(this.manager).setIP(found.getIP());
                    AddNewUserDeviceManager.getDevice(this.manager).setPort(found.getPort());
                    LogUtils.d("AddNewUserDeviceManager", "find device in router success");
                    AddNewUserDeviceManager.completeStep(this.manager);
                    AddNewUserDeviceManager.setStep(this.manager, AddNewDeviceStep.CHANNEL_IS_CREATE);
                    AddNewUserDeviceManager.runStep(this.manager);
                    // Returning here stops the loop at the first match, so the rest of the list is
                    // not examined.
                    return;
                }
            }
        } else {
            // Reached when remainTimes is 0 or less, meaning the scan attempts are used up.
            LogUtils.d("AddNewUserDeviceManager", "find device in router \u5e7f\u64ad\u626b\u63cf\u8d85\u65f6");
            BroadcastManager.getInstance().unregisterListener(AddNewUserDeviceManager.getRouterFindCallback(this.manager));
            // The step is pinned to FIND_DEVICE_IN_ROUTER before onStepFailed, with error code
            // 4039 for the case where attempts are used up.
            AddNewUserDeviceManager.setStep(this.manager, AddNewDeviceStep.FIND_DEVICE_IN_ROUTER);
            AddNewUserDeviceManager.onStepFailed(this.manager, new MSmartError(4039));
        }

    }

    @Override
    public final void onError(MSmartError error) {
        // The listener is also removed on error, so no further scan results are handled after a
        // failure.
        BroadcastManager.getInstance().unregisterListener(AddNewUserDeviceManager.getRouterFindCallback(this.manager));
        LogUtils.e("AddNewUserDeviceManager", "find device in router failed : " + error.toString());
        AddNewUserDeviceManager.setStep(this.manager, AddNewDeviceStep.FIND_DEVICE_IN_ROUTER);
        AddNewUserDeviceManager.onStepFailed(this.manager, error);
    }
}
