/*
 * Handles the reply to the Wi-Fi mode switch request in the soft-AP configuration flow. Mode 2 in
 * the reply body resets the TCP manager and moves the ConfigureSoftApDeviceManager to
 * CONNECT_ROUTER_AP. Any other mode aborts the configuration with 4037 and no retry. Transport
 * errors set the step back to SWIFT_AP_TO_STA and retry it.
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
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceStep;

public final class SwiftApToStaSoftApCallback implements RequestCallback {
	final ConfigureSoftApDeviceManager manager;
	
	public SwiftApToStaSoftApCallback(ConfigureSoftApDeviceManager configuresoftapdevicemanager)
	{
		super();
		manager = configuresoftapdevicemanager;
	}

    @Override
    public final void onComplete(Object result) {
        Bundle bundle;
        DataMessageAppliances responseMessage;
        DataBodyNetSwitchWifiModeResponse response;
        
        bundle = (Bundle)result;
        // The result must be a Bundle holding a DataMessageAppliances under Code.BUNDLE_KEY_DATA.
        responseMessage = (DataMessageAppliances)bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureSoftApDeviceManager", (new StringBuilder()).append("swift ap to sta success : response = ").append(responseMessage.toString()).toString());
        // The body is cast without a check, so it has to be a DataBodyNetSwitchWifiModeResponse.
        response = (DataBodyNetSwitchWifiModeResponse)responseMessage.mDataBody;
        
        // Only mode 2 counts as switched. For example, a reply with mode 0 goes to abortConfigure.
        if(response.mode == 2)
        {
            ConfigureSoftApDeviceManager.notifyProgress(manager);
            // The TCP manager is reset before the step changes to CONNECT_ROUTER_AP and runs.
            TcpManager.getInstance().reset(null);
            ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.CONNECT_ROUTER_AP);
            ConfigureSoftApDeviceManager.runCurrentStep(manager);
        } else
        {
            LogUtils.e("ConfigureSoftApDeviceManager", (new StringBuilder()).append("swift ap to sta failed : mode = ").append(response.mode).toString());
            // A reply that arrives but reports the wrong mode is not retried, unlike an error in
            // onError.
            ConfigureSoftApDeviceManager.abortConfigure(manager, new MSmartError(4037));
        }
    }

    @Override
    public final void onError(MSmartError err) {
        LogUtils.e("ConfigureSoftApDeviceManager", "swift ap to sta failed");
        // Error 4032 is retried as 4037, and other errors keep their own code. Both branches set
        // SWIFT_AP_TO_STA first, so the retry repeats this request.
        if(err.getErrorCode() == 4032)
        {
            ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.SWIFT_AP_TO_STA);
            ConfigureSoftApDeviceManager.retryStep(manager, new MSmartError(4037));
        } else
        {
            ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.SWIFT_AP_TO_STA);
            ConfigureSoftApDeviceManager.retryStep(manager, err);
        }
    }

}
