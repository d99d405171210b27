/*
 * Handles the reply to the A0 information request in the ConfigureDeviceManager flow. On success
 * it stores the device subtype from the response body and the protocol version from the message on
 * the manager's device. It then reports progress and moves to WRITE_WIFI_CONFIGURE and runs that
 * step. A 4032 error is treated as the device not answering: zeros are stored and the flow goes on
 * in the same way. Any other error fails the step.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceStep;

public final class ConfigureGetAoInformationCallback implements RequestCallback {
    final ConfigureDeviceManager configureManager;

    public ConfigureGetAoInformationCallback(ConfigureDeviceManager paramConfigureDeviceManager) {
        this.configureManager = paramConfigureDeviceManager;
    }

    @Override
    public void onComplete(Object result) {
        // The cast and the lookup come before the try block, so a result that is not a Bundle
        // throws here and is not caught below. If the key is absent, getSerializable returns null
        // and message.toString() throws.
        DataMessageAppliances message = (DataMessageAppliances) ((Bundle) result).getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureDeviceManager", "get a0 information success : response = " + message.toString());
        // A body of another type throws ClassCastException and is reported as 4032 straight to
        // onStepFailure, so the zero defaults in onError are not used for it.
        try {
            DataBodyDevGetInformationResponse response = (DataBodyDevGetInformationResponse) message.mDataBody;
            ConfigureDeviceManager.getDevice(this.configureManager)
                    .setSubType(response.mDeviceSubType);
            // The protocol version comes from the message header field mDeviceProtocol, not from
            // the response body.
            ConfigureDeviceManager.getDevice(this.configureManager)
                    .setProtocolVersion(message.mDeviceProtocol);
            // Progress is reported before the step changes. Only after that does the flow move to
            // WRITE_WIFI_CONFIGURE.
            ConfigureDeviceManager.reportProgress(this.configureManager);
            ConfigureDeviceManager.setStep(this.configureManager,
                    ConfigureDeviceStep.WRITE_WIFI_CONFIGURE);
            ConfigureDeviceManager.runStep(this.configureManager);
        } catch (ClassCastException e) {
            LogUtils.e("ConfigureDeviceManager", "getA0Information failed : " + e.toString());
            ConfigureDeviceManager.setStep(this.configureManager, ConfigureDeviceStep.GET_AO_INFORMATION);
            ConfigureDeviceManager.onStepFailure(this.configureManager, new MSmartError(4032));
        }
    }

    @Override
    public void onError(MSmartError error) {
        LogUtils.e("ConfigureDeviceManager", "get a0 information failed : " + error.toString());
        // Only code 4032 takes the default path. For example, a 4033 falls through to
        // onStepFailure unchanged.
        if (error.getErrorCode() == 4032) {
            LogUtils.w("ConfigureDeviceManager", "a0 has no response,set value by default(0)");
            // The defaults are subtype (short) 0 and protocol version (byte) 0, stored just as a
            // real reply would be.
            ConfigureDeviceManager.getDevice(this.configureManager)
                    .setSubType((short) 0);
            ConfigureDeviceManager.getDevice(this.configureManager)
                    .setProtocolVersion((byte) 0);
            ConfigureDeviceManager.reportProgress(this.configureManager);
            ConfigureDeviceManager.setStep(this.configureManager,
                    ConfigureDeviceStep.WRITE_WIFI_CONFIGURE);
            ConfigureDeviceManager.runStep(this.configureManager);
            return;
        }
        // Other errors rewind to GET_AO_INFORMATION before onStepFailure.
        ConfigureDeviceManager.setStep(this.configureManager, ConfigureDeviceStep.GET_AO_INFORMATION);
        ConfigureDeviceManager.onStepFailure(this.configureManager, error);
    }
}
