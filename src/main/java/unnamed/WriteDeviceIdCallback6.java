/*
 * Handles the reply to the write-device-ID request during MSC configuration. On success the ID in
 * the reply is stored on the manager's device and the run advances to GET_AO_INFORMATION through
 * runStep. On error the step fails with a fixed code.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceStep;

public final class WriteDeviceIdCallback6 implements com.branoro.msmartsdk.common.net.RequestCallback {

    final ConfigureMSCDeviceManager manager;

    public WriteDeviceIdCallback6(ConfigureMSCDeviceManager manager) {
        this.manager = manager;
    }

    public void onComplete(Object o) {
        // The Bundle must hold a DataMessageAppliances under BUNDLE_KEY_DATA, otherwise the cast
        // throws. The stored ID is the reply's mDeviceID.
        DataMessageAppliances response = (DataMessageAppliances) ((Bundle) o).getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureMSCDeviceManager", new StringBuilder("write deviceID success : deviceID=").append(response.mDeviceID).append("\nresponse = ").append(response.toString()).toString());

        ConfigureMSCDeviceManager.getDevice(this.manager).setDeviceId(response.mDeviceID);
        // setStep comes before runStep, so the run continues with the A0 information request next.
        ConfigureMSCDeviceManager.setStep(this.manager, ConfigureMSCDeviceStep.GET_AO_INFORMATION);
        ConfigureMSCDeviceManager.runStep(this.manager);
    }

    public void onError(MSmartError mSmartError) {
        LogUtils.e("ConfigureMSCDeviceManager", new StringBuilder("write deviceId failed : ").append(mSmartError.toString()).toString());

        // Any error is replaced by 4034. The step is set back to GET_UDP_RESPONSE, not to a
        // write-ID step, so onStepFailure sees that step.
        ConfigureMSCDeviceManager.setStep(this.manager, ConfigureMSCDeviceStep.GET_UDP_RESPONSE);
        ConfigureMSCDeviceManager.onStepFailure(this.manager, new MSmartError(4034));
    }
}
