/*
 * Handles the reply to writing the Wi-Fi configuration to the device in the SoftAP flow. A reply
 * body with error code 0 sets the device id from the device's SSID and SN, reports progress and
 * moves to CONNECT_ROUTER_AP. A non-zero code fails the configuration with 4036. In onError, code
 * 4032 retries WRITE_WIFI_CONFIGURE under 4035, and any other error takes the same path as a
 * successful write.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyNetConfigureDeviceResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceStep;

public final class SoftApWriteWifiCallback implements RequestCallback
{

    final ConfigureSoftApDeviceManager manager;

    public SoftApWriteWifiCallback(ConfigureSoftApDeviceManager paramConfigureSoftAPDeviceManager)
    {
        this.manager = paramConfigureSoftAPDeviceManager;
    }

    @Override
    public final void onComplete(Object obj)
    {
        DataMessageAppliances dataMessageAppliances = (DataMessageAppliances)((Bundle)obj).getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureSoftApDeviceManager", "write wifi configure success : response = " + dataMessageAppliances.toString());
        DataBodyNetConfigureDeviceResponse body = (DataBodyNetConfigureDeviceResponse)dataMessageAppliances.mDataBody;

        int errorCode = body.getErrorCode();
        // Only 0 counts as success; for example, a body code of 3 is logged and ends the
        // configuration without a retry.
        if (errorCode == 0)
        {
            // The device id is derived with Util.getDeviceId from the SSID and SN already on the
            // device, and it is set before the step changes and the state machine runs.
            ConfigureSoftApDeviceManager.getDevice(manager).setDeviceId(Util.getDeviceId(ConfigureSoftApDeviceManager.getDevice(manager).getSSID(),
                    ConfigureSoftApDeviceManager.getDevice(manager).getSN()));
            ConfigureSoftApDeviceManager.notifyProgress(manager);
            ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.CONNECT_ROUTER_AP);
            ConfigureSoftApDeviceManager.runStateMachine(manager);
        } else
        {
            LogUtils.e("ConfigureSoftApDeviceManager",
                    "write wifi configure failed : result = " + errorCode);
            ConfigureSoftApDeviceManager.onConfigureFailed(manager, new MSmartError(4036));
        }
    }

    @Override
    public final void onError(MSmartError meshError)
    {
        LogUtils.e("ConfigureSoftApDeviceManager", "write wifi configure failed \uff1a" + meshError.toString());
        // Only 4032 is retried, with its code replaced by 4035; every other error code proceeds as
        // if the write had succeeded, deriving the device id and moving to CONNECT_ROUTER_AP.
        if (meshError.getErrorCode() == 4032)
        {
            ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.WRITE_WIFI_CONFIGURE);
            ConfigureSoftApDeviceManager.retryOrFail(manager, new MSmartError(4035));
        } else
        {
            ConfigureSoftApDeviceManager.getDevice(manager).setDeviceId(Util.getDeviceId(ConfigureSoftApDeviceManager.getDevice(manager).getSSID(),
                    ConfigureSoftApDeviceManager.getDevice(manager).getSN()));
            ConfigureSoftApDeviceManager.notifyProgress(manager);
            ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.CONNECT_ROUTER_AP);
            ConfigureSoftApDeviceManager.runStateMachine(manager);
        }
    }
}
