/*
 * Handles the reply to the a0 information request by reading the device sub-type and protocol
 * version into the configured device and then advancing to WRITE_WIFI_CONFIGURE. A reply whose
 * body has another type aborts with error 4032 at step GET_AO_INFORMATION. An error with code 4032
 * is not fatal: both values default to 0 and the flow advances as on success. Any other error
 * aborts at GET_AO_INFORMATION.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceStep;

public final class GetAoInformationCallback2 implements RequestCallback {
    final ConfigureSoftApDeviceManager manager;

    public GetAoInformationCallback2(ConfigureSoftApDeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(Object obj) {
        // The reply is the Serializable stored under Code.BUNDLE_KEY_DATA. These casts sit outside
        // the try, so a wrong bundle or value type throws instead of aborting.
        DataMessageAppliances messageAppliances = (DataMessageAppliances) ((Bundle) obj).getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureSoftApDeviceManager", new StringBuilder("get a0 information success : response = ").append(messageAppliances.toString()).toString());
        try {
            // The catch covers this cast of mDataBody. If the body has another type, no device
            // field has been written yet when the abort runs.
            DataBodyDevGetInformationResponse bodyDevGetInformationResponse = (DataBodyDevGetInformationResponse) messageAppliances.mDataBody;
            ConfigureSoftApDeviceManager.getDevice(this.manager).setSubType(bodyDevGetInformationResponse.mDeviceSubType);
            // The protocol version comes from the message itself, not from the response body.
            ConfigureSoftApDeviceManager.getDevice(this.manager).setProtocolVersion(messageAppliances.mDeviceProtocol);
            ConfigureSoftApDeviceManager.notifyProgress(this.manager);
            ConfigureSoftApDeviceManager.setStep(this.manager, ConfigureSoftApDeviceStep.WRITE_WIFI_CONFIGURE);
            ConfigureSoftApDeviceManager.runCurrentStep(this.manager);
        } catch (ClassCastException classCastException) {
            LogUtils.e("ConfigureSoftApDeviceManager", new StringBuilder("getA0Information failed : ").append(classCastException.toString()).toString());
            ConfigureSoftApDeviceManager.setStep(this.manager, ConfigureSoftApDeviceStep.GET_AO_INFORMATION);
            // A cast failure is reported as 4032, the code that onError treats as a non-fatal
            // no-reply case, but here it aborts.
            ConfigureSoftApDeviceManager.abortConfigure(this.manager, new MSmartError(4032));
        }
    }

    @Override
    public final void onError(MSmartError msErr) {
        LogUtils.e("ConfigureSoftApDeviceManager", new StringBuilder("get a0 information failed : ").append(msErr.toString()).toString());
        // Code 4032 is the only error that lets the flow continue. For example, 4034 or any other
        // code falls through to the abort below.
        if (msErr.getErrorCode() == 4032) {
            LogUtils.w("ConfigureSoftApDeviceManager", "a0 has no response,set value by default(0)");
            // The defaults are short 0 and byte 0, the same types the success path writes from the
            // reply.
            ConfigureSoftApDeviceManager.getDevice(this.manager).setSubType((short) 0);
            ConfigureSoftApDeviceManager.getDevice(this.manager).setProtocolVersion((byte) 0);
            ConfigureSoftApDeviceManager.notifyProgress(this.manager);
            ConfigureSoftApDeviceManager.setStep(this.manager, ConfigureSoftApDeviceStep.WRITE_WIFI_CONFIGURE);
            ConfigureSoftApDeviceManager.runCurrentStep(this.manager);
            return;
        }
        ConfigureSoftApDeviceManager.setStep(this.manager, ConfigureSoftApDeviceStep.GET_AO_INFORMATION);
        ConfigureSoftApDeviceManager.abortConfigure(this.manager, msErr);
    }
}
