/*
 * Handles the device's answer to the Wi-Fi settings written during soft-AP configuration. A reply
 * body result of 0 reports progress and moves the state machine to SWIFT_AP_TO_STA. Any other
 * result fails configuration with error 4036. A transport error resets the step to
 * WRITE_WIFI_CONFIGURE and goes to retryOrFail.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceStep;

public final class WriteWifiConfigureCallback4 implements RequestCallback {
    final ConfigureSoftApDeviceManager manager;

    public WriteWifiConfigureCallback4(ConfigureSoftApDeviceManager configureSoftApDeviceManager) {
        this.manager = configureSoftApDeviceManager;
    }

    @Override
    public final void onComplete(Object o) {
        // The bundle's data must be a DataMessageAppliances whose body is a
        // DataBodyNetConfigWifiResponse; any other type fails the casts.
        DataMessageAppliances response = (DataMessageAppliances) ((Bundle) o).getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureSoftApDeviceManager", new StringBuilder("write wifi configure success : response = ").append(response.toString()).toString());
        // Only result 0 counts as success. For example, result 1 is logged and becomes error 4036
        // with no retry.
        if (((DataBodyNetConfigWifiResponse) response.mDataBody).result == 0) {
            ConfigureSoftApDeviceManager.notifyProgress(this.manager);
            ConfigureSoftApDeviceManager.setStep(this.manager, ConfigureSoftApDeviceStep.SWIFT_AP_TO_STA);
            ConfigureSoftApDeviceManager.runStateMachine(this.manager);
            return;
        }
        LogUtils.e("ConfigureSoftApDeviceManager", new StringBuilder("write wifi configure failed : result = ").append(((DataBodyNetConfigWifiResponse) response.mDataBody).result).toString());
        ConfigureSoftApDeviceManager.onConfigureFailed(this.manager, new MSmartError(4036));
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        LogUtils.e("ConfigureSoftApDeviceManager", new StringBuilder("write wifi configure failed \uff1a").append(mSmartError.toString()).toString());
        // Code 4032 is replaced by 4035 before retryOrFail, so a final failure reports 4035; other
        // codes pass through unchanged.
        if (mSmartError.getErrorCode() == 4032) {
            ConfigureSoftApDeviceManager.setStep(this.manager, ConfigureSoftApDeviceStep.WRITE_WIFI_CONFIGURE);
            ConfigureSoftApDeviceManager.retryOrFail(this.manager, new MSmartError(4035));
            return;
        }
        // Both branches reset the step first so that a retry writes the Wi-Fi settings again.
        ConfigureSoftApDeviceManager.setStep(this.manager, ConfigureSoftApDeviceStep.WRITE_WIFI_CONFIGURE);
        ConfigureSoftApDeviceManager.retryOrFail(this.manager, mSmartError);
    }
}
