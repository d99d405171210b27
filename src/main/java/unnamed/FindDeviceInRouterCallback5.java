/*
 * Callback for the broadcast scan that looks for the configured device on the home router. Each
 * result bundle holds the devices found so far and a remaining-times counter. While the counter is
 * positive, the list is searched for a serial number equal to the managed device's; a match copies
 * that entry's id, IP, port and random code into the managed device, removes the scan listener and
 * advances to CHANNEL_IS_CREATE. When the counter is no longer positive, or the scan reports an
 * error, the listener is removed and FIND_DEVICE_IN_ROUTER goes through retryOrFail.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceStep;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 在路由器中查找设备
 */

public final class FindDeviceInRouterCallback5 implements RequestCallback {
    public FindDeviceInRouterCallback5(ConfigureSoftApDeviceManager softApManager) {
        super();
        this.softApManager = softApManager;
    }

    @Override
    public final void onComplete(Object result) {
        Bundle bundle = (Bundle)result;
        ArrayList deviceList = (ArrayList)bundle.getSerializable("result_list");
        // A count of 0 or less means the scan has run out; a positive count with no matching
        // device returns without any change, leaving the listener registered.
        if(bundle.getInt("remainTimes") > 0) {
            Iterator iter = deviceList.iterator();
            while(true) {
                if(!iter.hasNext()) {
                    return;
                }

                DataDevice device = (DataDevice)iter.next();
                // Example: if the managed device has serial X and the list holds devices with
                // serials Y then X, Y is skipped and the second entry is used. getSN() on a listed
                // device must not return null, since equals is called on it.
                if(!device.getSN().equals(ConfigureSoftApDeviceManager.getDevice(this.softApManager).getSN())) {
                    continue;
                }

                // The random-code wait ends here too, so once the router scan has found the
                // device, the device-info handler's failures start no further query alarms.
                ConfigureSoftApDeviceManager.setRandomCode(this.softApManager, "");
                ConfigureSoftApDeviceManager.cancelAlarm(this.softApManager, "time_action_query_randomcode");
                BroadcastManager.getInstance().unregisterListener(ConfigureSoftApDeviceManager.getRouterFindCallback(this.softApManager));
                ConfigureSoftApDeviceManager.getDevice(this.softApManager).setDeviceId(device.getDecDeviceId());
                ConfigureSoftApDeviceManager.getDevice(this.softApManager).setIP(device.getIP());
                ConfigureSoftApDeviceManager.getDevice(this.softApManager).setPort(device.getPort());
                ConfigureSoftApDeviceManager.getDevice(this.softApManager).setRandomCode(device.getRandomCode());
                LogUtils.d("ConfigureSoftApDeviceManager", "find device in router success : " + ConfigureSoftApDeviceManager.getDevice(this.softApManager).toString());
                ConfigureSoftApDeviceManager.notifyProgress(this.softApManager);
                ConfigureSoftApDeviceManager.setStep(this.softApManager, ConfigureSoftApDeviceStep.CHANNEL_IS_CREATE);
                ConfigureSoftApDeviceManager.runStateMachine(this.softApManager);
                return;
            }
        }
        else {
            LogUtils.d("ConfigureSoftApDeviceManager", "find device in router 广播扫描超时");
            BroadcastManager.getInstance().unregisterListener(ConfigureSoftApDeviceManager.getRouterFindCallback(this.softApManager));
            ConfigureSoftApDeviceManager.setStep(this.softApManager, ConfigureSoftApDeviceStep.FIND_DEVICE_IN_ROUTER);
            ConfigureSoftApDeviceManager.retryOrFail(this.softApManager, new MSmartError(4039));
        }
    }

    @Override
    public final void onError(MSmartError error) {
        BroadcastManager.getInstance().unregisterListener(ConfigureSoftApDeviceManager.getRouterFindCallback(this.softApManager));
        LogUtils.e("ConfigureSoftApDeviceManager", "find device in router failed : " + error.toString());
        ConfigureSoftApDeviceManager.setStep(this.softApManager, ConfigureSoftApDeviceStep.FIND_DEVICE_IN_ROUTER);
        ConfigureSoftApDeviceManager.retryOrFail(this.softApManager, error);
    }

    final ConfigureSoftApDeviceManager softApManager;
}
