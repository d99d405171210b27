/*
 * Handles the reply to writing the Wi-Fi settings in the soft-AP configuration flow. When the
 * reply body's error code is 0, it derives the device ID from the device's SSID and SN through
 * Util.getDeviceId, reports progress and moves on to CONNECT_ROUTER_AP. A nonzero code aborts the
 * configuration with 4036. In onError, 4032 retries this step as 4035, while any other error code
 * takes the same path as a good reply.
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
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceStep;

public final class WriteWifiConfigureSoftApCallback implements RequestCallback {
	final ConfigureSoftApDeviceManager manager;
	
	public WriteWifiConfigureSoftApCallback(ConfigureSoftApDeviceManager configuresoftapdevicemanager)
	{
		super();
		manager = configuresoftapdevicemanager;
	}

    @Override
    public final void onComplete(Object result) {
        
    	Bundle bundle;
        DataMessageAppliances responseMessage;
        DataBodyNetConfigureDeviceResponse response;
        
        bundle = (Bundle)result;
        // The result must be a Bundle holding a DataMessageAppliances under Code.BUNDLE_KEY_DATA.
        responseMessage = (DataMessageAppliances)bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureSoftApDeviceManager", (new StringBuilder()).append("write wifi configure success : response = ").append(responseMessage.toString()).toString());
        // The body is cast without a check, so it has to be a DataBodyNetConfigureDeviceResponse.
        response = (DataBodyNetConfigureDeviceResponse)responseMessage.mDataBody;
        
        if(response.getErrorCode() == 0)
        {
            // The ID is computed locally from the device's SSID and SN rather than read from the
            // reply, so both must already be set on the manager's device.
            ConfigureSoftApDeviceManager.getDevice(manager).setDeviceId(Util.getDeviceId(ConfigureSoftApDeviceManager.getDevice(manager).getSSID(), ConfigureSoftApDeviceManager.getDevice(manager).getSN()));
            ConfigureSoftApDeviceManager.notifyProgress(manager);
            ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.CONNECT_ROUTER_AP);
            ConfigureSoftApDeviceManager.runCurrentStep(manager);
        } else
        {
            LogUtils.e("ConfigureSoftApDeviceManager", (new StringBuilder()).append("write wifi configure failed : result = ").append(response.getErrorCode()).toString());
            // A reply with a nonzero code is not retried and ends the configuration.
            ConfigureSoftApDeviceManager.abortConfigure(manager, new MSmartError(4036));
        }
    }

    @Override
    public final void onError(MSmartError err) {
        LogUtils.e("ConfigureSoftApDeviceManager", (new StringBuilder()).append("write wifi configure failed \uff1a").append(err.toString()).toString());
        // Only 4032 leads to a retry, reported as 4035. Every other error code falls through to
        // the success path below.
        if(err.getErrorCode() == 4032)
        {
            ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.WRITE_WIFI_CONFIGURE);
            ConfigureSoftApDeviceManager.retryStep(manager, new MSmartError(4035));
        } else
        {
        	// This is the same sequence as a good reply: derive the ID from SSID and SN, report
        	// progress, then set and run CONNECT_ROUTER_AP.
        	ConfigureSoftApDeviceManager.getDevice(manager).setDeviceId(Util.getDeviceId(ConfigureSoftApDeviceManager.getDevice(manager).getSSID(), ConfigureSoftApDeviceManager.getDevice(manager).getSN()));
            ConfigureSoftApDeviceManager.notifyProgress(manager);
            ConfigureSoftApDeviceManager.setStep(manager, ConfigureSoftApDeviceStep.CONNECT_ROUTER_AP);
            ConfigureSoftApDeviceManager.runCurrentStep(manager);
        }
    }

}
