/*
 * Handles the reply to switching the device's Wi-Fi mode at the SWIFT_AP_TO_STA step. A response
 * with mode 2 counts as success. Progress is reported, the shared TcpManager is reset, the manager
 * is marked finished, and progress is reported again. Errors set SWIFT_AP_TO_STA and go to
 * onStepFailure, with 4032 reported as 4037.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.TcpManager;
import com.branoro.msmartsdk.common.datas.DataBodyNetSwitchWifiModeResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureDeviceStep;

public final class SwitchWifiModeCallback implements RequestCallback {
    final ConfigureDeviceManager configureManager;

    public SwitchWifiModeCallback(ConfigureDeviceManager paramConfigureDeviceManager) {
        this.configureManager = paramConfigureDeviceManager;
    }

    @Override
    public void onComplete(Object result) {
        DataMessageAppliances message = (DataMessageAppliances) ((Bundle) result).getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureDeviceManager", "swift ap to sta success : response = " + message.toString());
        // The body is cast without a check. A body of another type throws ClassCastException,
        // which this method does not catch.
        DataBodyNetSwitchWifiModeResponse response = (DataBodyNetSwitchWifiModeResponse) message.mDataBody;
        // Only mode 2 is accepted. For example, a reply with mode 1 is logged and aborts with
        // 4037.
        if (response.mode == 2) {
            ConfigureDeviceManager.reportProgress(this.configureManager);
            // The first report completes SWIFT_AP_TO_STA; after markFinished the second report
            // carries the device and resets the manager.
            TcpManager.getInstance().reset(null);
            ConfigureDeviceManager.markFinished(this.configureManager);
            ConfigureDeviceManager.reportProgress(this.configureManager);
            return;
        }
        // Any other mode goes to abortConfigure with 4037, without setting a step.
        LogUtils.e("ConfigureDeviceManager", "swift ap to sta  : mode = " + response.mode);
        ConfigureDeviceManager.abortConfigure(this.configureManager, new MSmartError(4037));
    }

    @Override
    public void onError(MSmartError error) {
        LogUtils.e("ConfigureDeviceManager", "swift ap to sta failed");
        // A 4032 is replaced by 4037, the same code used for a wrong mode. Other codes are passed
        // on unchanged.
        if (error.getErrorCode() == 4032) {
            ConfigureDeviceManager.setStep(this.configureManager, ConfigureDeviceStep.SWIFT_AP_TO_STA);
            ConfigureDeviceManager.onStepFailure(this.configureManager, new MSmartError(4037));
            return;
        }
        ConfigureDeviceManager.setStep(this.configureManager, ConfigureDeviceStep.SWIFT_AP_TO_STA);
        ConfigureDeviceManager.onStepFailure(this.configureManager, error);
    }
}
