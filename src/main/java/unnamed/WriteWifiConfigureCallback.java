/*
 * Handles the reply to writing the Wi-Fi settings in the AddNewDeviceManager flow. A body result
 * of 0 reports progress and moves on to SWIFT_AP_TO_STA. Errors set the step back to
 * WRITE_WIFI_CONFIGURE and retry it.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class WriteWifiConfigureCallback implements RequestCallback {
    final AddNewDeviceManager manager;
	
	public WriteWifiConfigureCallback(AddNewDeviceManager addnewdevicemanager)
	{
		super();
		manager = addnewdevicemanager;
	}
	
    @Override
    public final void onComplete(Object result) {
    	
        Bundle bundle;
        DataMessageAppliances responseMessage;
        DataBodyNetConfigWifiResponse response;
    	
        bundle = (Bundle)result;
        // The result must be a Bundle holding a DataMessageAppliances under Code.BUNDLE_KEY_DATA.
        responseMessage = (DataMessageAppliances)bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("AddNewDeviceManager", (new StringBuilder()).append("write wifi configure success : response = ").append(responseMessage.toString()).toString());
        
        // This cast is not guarded, so the body has to be a DataBodyNetConfigWifiResponse.
        response = (DataBodyNetConfigWifiResponse)responseMessage.mDataBody;
        // A nonzero result ends the flow through failAndResetOf with 4036 and no retry. Only errors
        // that reach onError are retried.
        if(response.result == 0)
        {
            // Progress is reported before the step changes, and SWIFT_AP_TO_STA is set just before
            // runSteps runs it.
            AddNewDeviceManager.reportProgressOf(manager);
            AddNewDeviceManager.setStep(manager, AddNewDeviceStep.SWIFT_AP_TO_STA);
            AddNewDeviceManager.runSteps(manager);
        } else
        {
            LogUtils.e("AddNewDeviceManager", (new StringBuilder()).append("write wifi configure failed : result = ").append(response.result).toString());
            AddNewDeviceManager.failAndResetOf(manager, new MSmartError(4036));
        }
    }

    @Override
    public final void onError(MSmartError err) {
        LogUtils.e("AddNewDeviceManager", (new StringBuilder()).append("write wifi configure failed \uff1a").append(err.toString()).toString());
        // Error 4032 is retried as 4035, and other errors keep their own code. In both branches
        // WRITE_WIFI_CONFIGURE is set first, so the retry repeats this request.
        if(err.getErrorCode() == 4032)
        {
            AddNewDeviceManager.setStep(manager, AddNewDeviceStep.WRITE_WIFI_CONFIGURE);
            AddNewDeviceManager.retryStepOf(manager, new MSmartError(4035));
        } else
        {
            AddNewDeviceManager.setStep(manager, AddNewDeviceStep.WRITE_WIFI_CONFIGURE);
            AddNewDeviceManager.retryStepOf(manager, err);
        }
        
    }

}
