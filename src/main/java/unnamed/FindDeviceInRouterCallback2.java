/*
 * Listens to repeated router scan results while the new-device flow looks for its device on the
 * router's network. A result whose serial number matches the manager's device copies that entry's
 * id, IP and port into the manager's device and advances to CHANNEL_IS_CREATE. When no scans
 * remain, or an error arrives, the router-find listener is unregistered and FIND_DEVICE_IN_ROUTER
 * is retried through retryStepOf.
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
import java.util.Iterator;

public final class FindDeviceInRouterCallback2 implements RequestCallback {
    final AddNewDeviceManager manager;

    public FindDeviceInRouterCallback2(AddNewDeviceManager manager) {
        this.manager = manager;
    }

    /**
     * Each call carries the devices seen so far under "result_list" and a "remainTimes" count.
     */
    public final void onComplete(Object data) {
        Bundle bundle = (Bundle) data;
        ArrayList<DataDevice> deviceList = (ArrayList) bundle.getSerializable("result_list");
        int remainTimes = bundle.getInt("remainTimes");
        // While remainTimes is above zero, a miss simply returns and waits for the next result; at
        // zero or below the scan counts as timed out. Example: remainTimes 2 with no matching SN
        // returns quietly, while remainTimes 0 takes the timeout path.
        if (remainTimes > 0) {
            Iterator it = deviceList.iterator();
            while (it.hasNext()) {
                DataDevice device = (DataDevice) it.next();
                if (device.getSN().equals(AddNewDeviceManager.getDevice(this.manager).getSN())) {
                    // On a match, the manager's router-find listener is unregistered first, then
                    // the decimal device id, IP and port are copied from the scanned entry.
                    BroadcastManager.getInstance().unregisterListener(AddNewDeviceManager.getRouterFindCallback(this.manager));
                    AddNewDeviceManager.getDevice(this.manager).setDeviceId(device.getDecDeviceId());
                    AddNewDeviceManager.getDevice(this.manager).setIP(device.getIP());
                    AddNewDeviceManager.getDevice(this.manager).setPort(device.getPort());
                    LogUtils.d("AddNewDeviceManager", "find device in router success");
                    AddNewDeviceManager.reportProgressOf(this.manager);
                    AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.CHANNEL_IS_CREATE);
                    AddNewDeviceManager.runSteps(this.manager);
                    return;
                }
            }
            // Device not seen yet; wait for the next scan result
            return;
        }
        // Timeout path: the step is set back to FIND_DEVICE_IN_ROUTER and retryStepOf gets error
        // 4039.
        LogUtils.d("AddNewDeviceManager", "find device in router 广播扫描超时");
        BroadcastManager.getInstance().unregisterListener(AddNewDeviceManager.getRouterFindCallback(this.manager));
        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.FIND_DEVICE_IN_ROUTER);
        AddNewDeviceManager.retryStepOf(this.manager, new MSmartError(4039));
    }

    /**
     * The listener is unregistered first, then the same step is retried with the received error.
     */
    public final void onError(MSmartError error) {
        BroadcastManager.getInstance().unregisterListener(AddNewDeviceManager.getRouterFindCallback(this.manager));
        LogUtils.e("AddNewDeviceManager", new StringBuilder("find device in router failed : ").append(error.toString()).toString());
        AddNewDeviceManager.setStep(this.manager, AddNewDeviceStep.FIND_DEVICE_IN_ROUTER);
        AddNewDeviceManager.retryStepOf(this.manager, error);
    }
}
