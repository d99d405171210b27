/*
 * Handles the reply to writing the Wi-Fi configuration in the ConfigureDeviceManager flow. A
 * response with result 0 counts as success. Progress is reported, and SWIFT_AP_TO_STA is set and
 * run. Errors set WRITE_WIFI_CONFIGURE and go to onStepFailure, with 4032 reported as 4035.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceStep;

public final class WriteWifiConfigureCallback3 implements RequestCallback {
    final ConfigureDeviceManager configureManager;

    public WriteWifiConfigureCallback3(ConfigureDeviceManager paramConfigureDeviceManager) {
        this.configureManager = paramConfigureDeviceManager;
    }

    @Override
    public void onComplete(Object result) {
        DataMessageAppliances message = (DataMessageAppliances) ((Bundle) result).getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureDeviceManager", "write wifi configure success : response = " + message.toString());
        // The body is cast without a check. A body of another type throws ClassCastException,
        // which is not caught here.
        DataBodyNetConfigWifiResponse response = (DataBodyNetConfigWifiResponse) message.mDataBody;
        // Only 0 means success. For example, a result of 1 is logged and aborts the configuration
        // with 4036.
        if (response.result == 0) {
            ConfigureDeviceManager.reportProgress(this.configureManager);
            ConfigureDeviceManager.setStep(this.configureManager, ConfigureDeviceStep.SWIFT_AP_TO_STA);
            ConfigureDeviceManager.runStep(this.configureManager);
            return;
        }
        // A nonzero result goes to abortConfigure with 4036, not onStepFailure, and no step is set.
        LogUtils.e("ConfigureDeviceManager", "write wifi configure failed : result = " + response.result);
        ConfigureDeviceManager.abortConfigure(this.configureManager, new MSmartError(4036));
    }

    @Override
    public void onError(MSmartError error) {
        LogUtils.e("ConfigureDeviceManager", "write wifi configure failed ：" + error.toString());
        // A 4032 is replaced by 4035, and other codes pass through. For example, 4033 reaches
        // onStepFailure as 4033.
        if (error.getErrorCode() == 4032) {
            ConfigureDeviceManager.setStep(this.configureManager, ConfigureDeviceStep.WRITE_WIFI_CONFIGURE);
            ConfigureDeviceManager.onStepFailure(this.configureManager, new MSmartError(4035));
            return;
        }
        // The step is set back to WRITE_WIFI_CONFIGURE before onStepFailure, as in the 4032
        // branch.
        ConfigureDeviceManager.setStep(this.configureManager, ConfigureDeviceStep.WRITE_WIFI_CONFIGURE);
        ConfigureDeviceManager.onStepFailure(this.configureManager, error);
    }
}
