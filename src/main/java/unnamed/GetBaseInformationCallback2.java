/*
 * Handles the result of the base information lookup in the ConfigureDeviceManager flow. It reads
 * the "result_list" device list from the Bundle. The first device becomes the manager's device,
 * the manager's broadcast callback is unregistered, progress is reported and WRITE_DEVICE_ID is
 * run. An empty list fails the GET_BASE_INFORMATION step with 4033. An error also unregisters the
 * callback and then fails the step with the error received.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceStep;

import java.util.ArrayList;

public final class GetBaseInformationCallback2 implements RequestCallback {

    public GetBaseInformationCallback2(ConfigureDeviceManager configureManager) {
        this.configureManager = configureManager;
    }

    @Override
    public void onComplete(Object result) {
        ArrayList<DataDevice>  resultList;
        Bundle bundle = (Bundle) result;
        // This is an unchecked cast from a raw ArrayList. If the key is missing, the list is null
        // and size() throws.
        resultList = (ArrayList) bundle.getSerializable("result_list");
        if (resultList.size() > 0) {
            // Only index 0 is used. If three devices come back, the other two are ignored.
            ConfigureDeviceManager.setDevice(configureManager, (DataDevice) resultList.get(0));
            // Once a device is chosen, the broadcast callback is unregistered from the shared
            // BroadcastManager, so it is not used again.
            BroadcastManager.getInstance().unregisterListener(ConfigureDeviceManager.getBroadcastCallback(configureManager) );
            LogUtils.d("ConfigureDeviceManager", "getBaseInformation success");
            ConfigureDeviceManager.reportProgress(configureManager);
            ConfigureDeviceManager.setStep(configureManager, ConfigureDeviceStep.WRITE_DEVICE_ID );
            ConfigureDeviceManager.runStep(configureManager);
        } else {
            ConfigureDeviceManager.setStep(configureManager, ConfigureDeviceStep.GET_BASE_INFORMATION );
            // The request succeeded but found nothing, so the failure code 4033 is made here
            // instead of coming from the request.
            ConfigureDeviceManager.onStepFailure(configureManager, new MSmartError(4033));
        }
    }

    @Override
    public void onError(MSmartError error) {
        BroadcastManager.getInstance().unregisterListener(ConfigureDeviceManager.getBroadcastCallback(configureManager) );
        LogUtils.e("ConfigureDeviceManager", "get base information failed : " + error.toString());
        ConfigureDeviceManager.setStep(configureManager, ConfigureDeviceStep.GET_BASE_INFORMATION );
        ConfigureDeviceManager.onStepFailure(configureManager, error);
    }

    final ConfigureDeviceManager configureManager;
}
