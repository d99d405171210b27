/*
 * Handles the reply to writing a device ID. On success, the ID carried in the reply message is
 * stored on the configured device, and the flow advances to GET_AO_INFORMATION and runs that step.
 * Every error aborts with the step recorded as GET_BASE_INFORMATION. Code 4032 is replaced by
 * 4034, and any other error is passed on unchanged.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceStep;

public final class WriteDeviceIdCallback3 implements RequestCallback {
    final ConfigureSoftApDeviceManager manager;

    public WriteDeviceIdCallback3(ConfigureSoftApDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(Object obj) {
        // The reply must be a DataMessageAppliances under Code.BUNDLE_KEY_DATA. Its mDeviceID
        // field, not a body field, is taken as the new ID.
        DataMessageAppliances messageAppliances = (DataMessageAppliances) ((Bundle) obj).getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureSoftApDeviceManager", new StringBuilder("write deviceID success : deviceID=").append(messageAppliances.mDeviceID).append("\nresponse = ").append(messageAppliances.toString()).toString());
        // This overwrites whatever device ID was set on the device before.
        ConfigureSoftApDeviceManager.getDevice(this.manager).setDeviceId(messageAppliances.mDeviceID);
        ConfigureSoftApDeviceManager.notifyProgress(this.manager);
        ConfigureSoftApDeviceManager.setStep(this.manager, ConfigureSoftApDeviceStep.GET_AO_INFORMATION);
        ConfigureSoftApDeviceManager.runCurrentStep(this.manager);
    }

    @Override
    public final void onError(MSmartError msErr) {
        LogUtils.e("ConfigureSoftApDeviceManager", new StringBuilder("write deviceId failed : ").append(msErr.toString()).toString());
        // For example, an error with code 4032 aborts as 4034, while one with 4033 keeps 4033.
        // Both branches record the same step, GET_BASE_INFORMATION.
        if (msErr.getErrorCode() == 4032) {
            ConfigureSoftApDeviceManager.setStep(this.manager, ConfigureSoftApDeviceStep.GET_BASE_INFORMATION);
            ConfigureSoftApDeviceManager.abortConfigure(this.manager, new MSmartError(4034));
            return;
        }
        ConfigureSoftApDeviceManager.setStep(this.manager, ConfigureSoftApDeviceStep.GET_BASE_INFORMATION);
        ConfigureSoftApDeviceManager.abortConfigure(this.manager, msErr);
    }
}
