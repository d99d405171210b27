/*
 * Handles the base-information reply in the soft-AP configuration flow. It takes the first device
 * from "result_list" in the result bundle and makes it the manager's device. It then unregisters
 * the base-info broadcast listener and chooses the next step from that device's configure type. An
 * empty list or an error sets the step back to GET_BASE_INFORMATION and retries it.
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

public final class GetBaseInformationCallback implements RequestCallback {
	final ConfigureSoftApDeviceManager manager;
	
    public GetBaseInformationCallback(ConfigureSoftApDeviceManager configuresoftapdevicemanager)
    {
        super();
        manager = configuresoftapdevicemanager;
    }
    
    @Override
    public final void onComplete(Object result) {
        DataDevice dataDevice;
        ArrayList list;
        
        Bundle bundle = (Bundle)result;
        // The list is cast without a check, and only its first element is used.
        list = (ArrayList)bundle.getSerializable("result_list");
        if(list.size() > 0)
        {
        	dataDevice = (DataDevice)list.get(0);
            // The device read from the reply replaces the manager's device, so the switch below
            // reads the new one.
            ConfigureSoftApDeviceManager.setDevice(manager, dataDevice);
            // The manager's base-info callback is unregistered once a device is found, so further
            // broadcasts stop reaching it.
            BroadcastManager.getInstance().unregisterListener(ConfigureSoftApDeviceManager.getBaseInfoCallback(manager));
            LogUtils.d("ConfigureSoftApDeviceManager", "getBaseInformation success");
            ConfigureSoftApDeviceManager.notifyProgress(manager);
            // Configure types 0 and 1 go to WRITE_DEVICE_ID, and type 2 skips straight to
            // WRITE_WIFI_CONFIGURE. Any other value logs a warning and also takes WRITE_DEVICE_ID,
            // so type 5, for example, ends up like type 0.
            switch(ConfigureSoftApDeviceManager.getDevice(manager).getConfigureType())
            {
            default:
                LogUtils.w("ConfigureSoftApDeviceManager", "get base info : configure type invalid!");
                ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.WRITE_DEVICE_ID);
                break;

            case 0:
            case 1:
                ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.WRITE_DEVICE_ID);
                break;

            case 2:
                ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.WRITE_WIFI_CONFIGURE);
                break;
            }
            // One call covers all three branches, since each of them only sets the step.
            ConfigureSoftApDeviceManager.runCurrentStep(manager);
        } else
        {
            ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.GET_BASE_INFORMATION);
            // An empty list counts as a failure and is retried with error 4033. The listener stays
            // registered in this case.
            ConfigureSoftApDeviceManager.retryStep(manager, new MSmartError(4033));
        }
        
    }

	@Override
	public final void onError(MSmartError err) {
        // On error the listener is removed before the retry, unlike the empty-list path.
        BroadcastManager.getInstance().unregisterListener(ConfigureSoftApDeviceManager.getBaseInfoCallback(manager));
        LogUtils.e("ConfigureSoftApDeviceManager", (new StringBuilder()).append("get base information failed : ").append(err.toString()).toString());
        ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.GET_BASE_INFORMATION);
        ConfigureSoftApDeviceManager.retryStep(manager, err);	
	}

}
