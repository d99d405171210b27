/*
 * Handles the reply to the access-point-to-station switch in the SoftAP flow. onComplete reads the
 * DataMessageAppliances from the bundle under Code.BUNDLE_KEY_DATA and checks the body's mode.
 * Mode 2 reports progress, resets the TCP manager and moves on to CONNECT_ROUTER_AP, while any
 * other mode ends the configuration with 4037. onError returns to SWIFT_AP_TO_STA and calls
 * retryOrFail.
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
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceStep;

public final class SoftApSwitchApCallback implements RequestCallback
{

    final ConfigureSoftApDeviceManager manager;

    public SoftApSwitchApCallback(ConfigureSoftApDeviceManager paramConfigureSoftAPDeviceManager)
    {
        this.manager = paramConfigureSoftAPDeviceManager;
    }

    @Override
    public final void onComplete(Object obj)
    {
        DataMessageAppliances dataMessageAppliances = (DataMessageAppliances)((Bundle)obj).getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureSoftApDeviceManager","swift ap to sta success : response = " + dataMessageAppliances.toString());
        DataBodyNetSwitchWifiModeResponse body = (DataBodyNetSwitchWifiModeResponse)dataMessageAppliances.mDataBody;
        // Only mode 2 is accepted; a reply with mode 1, for example, is logged and fails straight
        // away without a retry.
        if (body.mode == 2)
        {
            ConfigureSoftApDeviceManager.notifyProgress(manager);
            // Unlike the manual-switch callback, success here runs the state machine directly
            // rather than going through an error notice.
            TcpManager.getInstance().reset(null);
            ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.CONNECT_ROUTER_AP);
            ConfigureSoftApDeviceManager.runStateMachine(manager);
        } else
        {
            LogUtils.e("ConfigureSoftApDeviceManager", "swift ap to sta failed : mode = " + body.mode);
            ConfigureSoftApDeviceManager.onConfigureFailed(manager, new MSmartError(4037));
        }
    }

    @Override
    public final void onError(MSmartError meshError)
    {
        LogUtils.e("ConfigureSoftApDeviceManager", "swift ap to sta failed");
        // Code 4032 is replaced with 4037 before retryOrFail, matching the code a wrong-mode reply
        // fails with; other errors pass through as they are.
        if (meshError.getErrorCode() == 4032)
        {
            ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.SWIFT_AP_TO_STA);
            ConfigureSoftApDeviceManager.retryOrFail(manager, new MSmartError(4037));
        } else
        {
            ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.SWIFT_AP_TO_STA);
            ConfigureSoftApDeviceManager.retryOrFail(manager, meshError);
        }
    }
}
