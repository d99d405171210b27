/*
 * Receives rounds of device-discovery results and looks for the device being configured by its
 * serial number. Each completion carries a result list and a count of remaining rounds. When the
 * count is used up, the search ends with error 4039. On a match, the random-code polling is
 * stopped, the broadcast listener is removed, the device's ID, IP, port and random code are copied
 * from the match, and the manager advances to CHANNEL_IS_CREATE. Before each abort, the step is
 * recorded as FIND_DEVICE_IN_ROUTER.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceStep;

import java.util.ArrayList;
import java.util.Iterator;

public final class FindDeviceInRouterCallback3 implements RequestCallback {
    final ConfigureSoftApDeviceManager manager;

    public FindDeviceInRouterCallback3(ConfigureSoftApDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(Object obj) {
        Bundle bundle = (Bundle) obj;
        // The list is read before the count check but is used only while rounds remain. If the key
        // is missing, the list is null and the iterator call below throws.
        ArrayList alist = (ArrayList) bundle.getSerializable("result_list");
        // A count of 0 or less ends the search even when this round's list holds the device. For
        // example, remainTimes 0 with a matching SN still aborts.
        if (bundle.getInt("remainTimes") <= 0) {
            LogUtils.d("ConfigureSoftApDeviceManager", "find device in router 广播扫描超时");
            BroadcastManager.getInstance().unregisterListener(ConfigureSoftApDeviceManager.getRouterFindCallback(this.manager));
            // The step is set before abortConfigure, so the abort runs with FIND_DEVICE_IN_ROUTER
            // as the current step.
            ConfigureSoftApDeviceManager.setStep(this.manager, ConfigureSoftApDeviceStep.FIND_DEVICE_IN_ROUTER);
            ConfigureSoftApDeviceManager.abortConfigure(this.manager, new MSmartError(4039));
            return;
        }
        // If no entry matches, the method returns without changing anything and the listener stays
        // registered.
        Iterator iterator = alist.iterator();
        while (iterator.hasNext()) {
            DataDevice dataDevice = (DataDevice) iterator.next();
            // Matching uses exact String equality of the serial numbers, and getSN() of each entry
            // must not be null. The first match wins, and later entries are not examined.
            if (dataDevice.getSN().equals(ConfigureSoftApDeviceManager.getDevice(this.manager).getSN())) {
                // The random code is cleared, the query alarm stopped and the listener removed
                // before the device is filled in, as in DeviceInfoResponseHandler's success path.
                ConfigureSoftApDeviceManager.setRandomCode(this.manager, "");
                ConfigureSoftApDeviceManager.stopAlarm(this.manager, "time_action_query_randomcode");
                BroadcastManager.getInstance().unregisterListener(ConfigureSoftApDeviceManager.getRouterFindCallback(this.manager));
                // The discovered values replace the configured device's ID (from getDecDeviceId),
                // IP, port and random code.
                ConfigureSoftApDeviceManager.getDevice(this.manager).setDeviceId(dataDevice.getDecDeviceId());
                ConfigureSoftApDeviceManager.getDevice(this.manager).setIP(dataDevice.getIP());
                ConfigureSoftApDeviceManager.getDevice(this.manager).setPort(dataDevice.getPort());
                ConfigureSoftApDeviceManager.getDevice(this.manager).setRandomCode(dataDevice.getRandomCode());
                LogUtils.d("ConfigureSoftApDeviceManager", new StringBuilder("find device in router  success : ").append(ConfigureSoftApDeviceManager.getDevice(this.manager).toString()).toString());
                ConfigureSoftApDeviceManager.notifyProgress(this.manager);
                ConfigureSoftApDeviceManager.setStep(this.manager, ConfigureSoftApDeviceStep.CHANNEL_IS_CREATE);
                ConfigureSoftApDeviceManager.runCurrentStep(this.manager);
                return;
            }
        }
    }

    @Override
    public final void onError(MSmartError msErr) {
        // On error, the listener is removed first, then the step is recorded and the configuration
        // is aborted with the received error unchanged.
        BroadcastManager.getInstance().unregisterListener(ConfigureSoftApDeviceManager.getRouterFindCallback(this.manager));
        LogUtils.e("ConfigureSoftApDeviceManager", new StringBuilder("find device in router failed : ").append(msErr.toString()).toString());
        ConfigureSoftApDeviceManager.setStep(this.manager, ConfigureSoftApDeviceStep.FIND_DEVICE_IN_ROUTER);
        ConfigureSoftApDeviceManager.abortConfigure(this.manager, msErr);
    }
}
