/*
 * Handles the reply to writing the device ID in the ConfigureDeviceManager flow. On success it
 * stores message.mDeviceID on the manager's device, reports progress and moves to
 * GET_AO_INFORMATION. On error the step is set to GET_BASE_INFORMATION, not WRITE_DEVICE_ID,
 * before onStepFailure is called.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceStep;

public final class ConfigureWriteDeviceIdCallback implements RequestCallback {

    public ConfigureWriteDeviceIdCallback(ConfigureDeviceManager configureManager) {
        this.configureManager = configureManager;
    }

    @Override
    public void onComplete(Object result) {
        Bundle bundle = (Bundle) result;
        DataMessageAppliances message = (DataMessageAppliances) bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureDeviceManager", "write deviceID success : devsiceID=" + message.mDeviceID + "\nresponse = " + message.toString());
        // The device ID is read from the reply message's header field, not from a body object.
        ConfigureDeviceManager.getDevice(configureManager).setDeviceId(message.mDeviceID);
        ConfigureDeviceManager.reportProgress(configureManager);
        ConfigureDeviceManager.setStep(configureManager, ConfigureDeviceStep.GET_AO_INFORMATION);
        ConfigureDeviceManager.runStep(configureManager);
    }

    @Override
    public void onError(MSmartError error) {
        LogUtils.e("ConfigureDeviceManager", "write deviceId failed : " + error.toString());
        // A 4032 is replaced by 4034, and any other code is passed on as it is. For example, 4032
        // reaches onStepFailure as 4034, while 4033 stays 4033.
        if (error.getErrorCode() == 4032) {
            // Both branches set the same step. They differ only in which error reaches
            // onStepFailure.
            ConfigureDeviceManager.setStep(configureManager, ConfigureDeviceStep.GET_BASE_INFORMATION );
            ConfigureDeviceManager.onStepFailure(configureManager, new MSmartError(4034));
        } else {
            ConfigureDeviceManager.setStep(configureManager, ConfigureDeviceStep.GET_BASE_INFORMATION );
            ConfigureDeviceManager.onStepFailure(configureManager, error);
        }
    }

    /**
     * This is the flow manager whose device, step and progress these callbacks drive.
     */
    final ConfigureDeviceManager configureManager;
}
