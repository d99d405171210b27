/*
 * Receives UDP discovery results during MSC configuration. The first device found becomes the
 * manager's device and the broadcast listener is removed. The run then either moves on to
 * WRITE_DEVICE_ID or finishes, depending on the device's identification timeout. Running out of
 * attempts, or an error, fails the GET_UDP_RESPONSE step.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceStep;

import java.util.ArrayList;

public final class UdpResponseCallback implements com.branoro.msmartsdk.common.net.RequestCallback {

    final ConfigureMSCDeviceManager manager;

    public UdpResponseCallback(ConfigureMSCDeviceManager manager) {
        this.manager = manager;
    }

    public void onComplete(Object o) {
        Bundle bundle = (Bundle) o;
        ArrayList resultList = (ArrayList) bundle.getSerializable("result_list");
        // A positive remainTimes with an empty list does nothing, leaving the listener in place
        // for later results. A count of 0 or less fails the step with error 4069.
        if (bundle.getInt("remainTimes") > 0) {
            if (resultList.size() > 0) {
                ConfigureMSCDeviceManager.setDevice(this.manager, (DataDevice) resultList.get(0));
                // The device is stored before the listener is removed. getDevice below reads back
                // that same first entry.
                BroadcastManager.getInstance().unregisterListener(ConfigureMSCDeviceManager.getBroadcastCallback(this.manager));
                LogUtils.d("ConfigureMSCDeviceManager", "get UDP response success!");
                // A timeout of 0 means configuration goes straight on to writing the device ID.
                // Any other value, for example 30, ends this manager's run through finish, as the
                // "need identification" log says.
                if (ConfigureMSCDeviceManager.getDevice(this.manager).getIdentificationTimeOut() == 0) {
                    ConfigureMSCDeviceManager.setStep(this.manager, ConfigureMSCDeviceStep.WRITE_DEVICE_ID);
                    ConfigureMSCDeviceManager.runStep(this.manager);
                } else {
                    LogUtils.d("ConfigureMSCDeviceManager", "need identification");
                    ConfigureMSCDeviceManager.finish(this.manager);
                }
            }
        } else {
            LogUtils.d("ConfigureMSCDeviceManager", "get UDP response timeout!");
            ConfigureMSCDeviceManager.setStep(this.manager, ConfigureMSCDeviceStep.GET_UDP_RESPONSE);
            ConfigureMSCDeviceManager.onStepFailure(this.manager, new MSmartError(4069));
        }
    }

    public void onError(MSmartError mSmartError) {
        // The listener is removed before the failure is reported, and the error goes to
        // onStepFailure unchanged.
        BroadcastManager.getInstance().unregisterListener(ConfigureMSCDeviceManager.getBroadcastCallback(this.manager));
        LogUtils.d("ConfigureMSCDeviceManager", new StringBuilder("get UDP response errror!  errorMsg= ").append(mSmartError.getErrorMsg()).append(",errorCode =").append(mSmartError.getErrorCode()).toString());

        ConfigureMSCDeviceManager.setStep(this.manager, ConfigureMSCDeviceStep.GET_UDP_RESPONSE);
        ConfigureMSCDeviceManager.onStepFailure(this.manager, mSmartError);
    }
}
