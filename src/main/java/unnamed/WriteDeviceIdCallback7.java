/*
 * Callback for writing a device ID to the device over its access point. The ID carried in the
 * reply message is stored on the managed device, and the flow advances to GET_AO_INFORMATION. On
 * failure both branches set GET_BASE_INFORMATION as the step, so any retry starts from the
 * base-information read before the write; error 4032 is passed on as 4034 and any other error
 * unchanged.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceStep;

/**
 * 写入deviceid
 */

public final class WriteDeviceIdCallback7 implements RequestCallback {
    public WriteDeviceIdCallback7(ConfigureSoftApDeviceManager manager) {
        super();
        this.softApManager = manager;
    }

    @Override
    public final void onComplete(Object result) {
        Bundle bundle = (Bundle)result;
        DataMessageAppliances msg = (DataMessageAppliances)bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureSoftApDeviceManager", "write deviceID success : " + "deviceID=" + msg.mDeviceID + "\n" + "response = " + msg.toString());
        // The ID is taken from the reply rather than from what was sent, so the managed device
        // holds the value the device reported back.
        ConfigureSoftApDeviceManager.getDevice(this.softApManager).setDeviceId(msg.mDeviceID);
        ConfigureSoftApDeviceManager.notifyProgress(this.softApManager);
        ConfigureSoftApDeviceManager.setStep(this.softApManager, ConfigureSoftApDeviceStep.GET_AO_INFORMATION);
        ConfigureSoftApDeviceManager.runStateMachine(this.softApManager);
    }

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("ConfigureSoftApDeviceManager", "write deviceId failed : " + error.toString());
        if(error.getErrorCode() == 4032) {
            ConfigureSoftApDeviceManager.setStep(this.softApManager, ConfigureSoftApDeviceStep.GET_BASE_INFORMATION);
            ConfigureSoftApDeviceManager.retryOrFail(this.softApManager, new MSmartError(4034));
        }
        else {
            ConfigureSoftApDeviceManager.setStep(this.softApManager, ConfigureSoftApDeviceStep.GET_BASE_INFORMATION);
            ConfigureSoftApDeviceManager.retryOrFail(this.softApManager, error);
        }
    }

    final ConfigureSoftApDeviceManager softApManager;
}
