/*
 * Handles the base-information reply in the SoftAP configuration flow. onComplete takes the first
 * DataDevice from result_list in the bundle, stores it on the manager, unregisters the listener
 * and reports progress. It then picks the next step from the device's configure type and runs the
 * state machine. An empty list, or any error, sends the manager back to GET_BASE_INFORMATION
 * through retryOrFail.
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

public final class SoftApBaseInfoCallback implements RequestCallback
{

    final ConfigureSoftApDeviceManager manager;

    public SoftApBaseInfoCallback(ConfigureSoftApDeviceManager paramConfigureSoftAPDeviceManager)
    {
        this.manager = paramConfigureSoftAPDeviceManager;
    }

    @Override
    public final void onComplete(Object obj)
    {
        // An empty list leads to a retry with 4033, while a list missing from the bundle comes
        // back as null and would throw at size().
        ArrayList list = (ArrayList)((Bundle)obj).getSerializable("result_list");
        if (list.size() > 0)
        {
            // Only the first device is used when the list holds more than one.
            ConfigureSoftApDeviceManager.setDevice(manager,(DataDevice)list.get(0));
            // The listener is unregistered here and in onError but not on an empty list, so it
            // stays registered while that step is retried.
            BroadcastManager.getInstance().unregisterListener(ConfigureSoftApDeviceManager.getBaseInfoCallback(manager));
            LogUtils.d("ConfigureSoftApDeviceManager", "getBaseInformation success");
            ConfigureSoftApDeviceManager.notifyProgress(manager);
            // Types 0 and 1 go to WRITE_DEVICE_ID and type 2 goes to WRITE_WIFI_CONFIGURE; any
            // other value, for example 5, logs a warning and falls back to WRITE_DEVICE_ID.
            switch (ConfigureSoftApDeviceManager.getDevice(manager).getConfigureType())
            {
            case 0:
            case 1:
                ConfigureSoftApDeviceManager.setStep(manager,ConfigureSoftApDeviceStep.WRITE_DEVICE_ID);
                break;

            case 2:
                ConfigureSoftApDeviceManager.setStep(manager,ConfigureSoftApDeviceStep.WRITE_WIFI_CONFIGURE);
                break;

            default:
                LogUtils.w("ConfigureSoftApDeviceManager", "get base info : configure type invalid!");
                ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.WRITE_DEVICE_ID);
                break;

            }
            ConfigureSoftApDeviceManager.runStateMachine(manager);
        } else
        {
            ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.GET_BASE_INFORMATION);
            ConfigureSoftApDeviceManager.retryOrFail(manager, new MSmartError(4033));
        }
    }

    @Override
    public final void onError(MSmartError meshError)
    {
        BroadcastManager.getInstance().unregisterListener(ConfigureSoftApDeviceManager.getBaseInfoCallback(manager));
        LogUtils.e("ConfigureSoftApDeviceManager","get base information failed : " + meshError.toString());
        ConfigureSoftApDeviceManager.setStep(manager,ConfigureSoftApDeviceStep.GET_BASE_INFORMATION);
        ConfigureSoftApDeviceManager.retryOrFail(manager, meshError);
    }
}
