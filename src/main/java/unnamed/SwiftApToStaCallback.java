/*
 * Handles the reply to the request that switches the device's Wi-Fi mode in the
 * AddNewDeviceManager flow. A reply with mode 2 resets the TCP manager and moves on to
 * CONNECT_ROUTER_AP. Any other mode ends the flow with 4037 through failAndResetOf and no retry.
 * Errors set the step back to SWIFT_AP_TO_STA and retry it.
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
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class SwiftApToStaCallback implements RequestCallback {
    final AddNewDeviceManager manager;
	
	public SwiftApToStaCallback(AddNewDeviceManager addnewdevicemanager)
	{
		super();
		manager = addnewdevicemanager;
	}

    @Override
    public final void onComplete(Object result) {
        Bundle bundle;
        DataMessageAppliances responseMessage;
        DataBodyNetSwitchWifiModeResponse response;
        
        bundle = (Bundle)result;
        responseMessage = (DataMessageAppliances)bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("AddNewDeviceManager", (new StringBuilder()).append("swift ap to sta success : response = ").append(responseMessage.toString()).toString());
        // The body is cast without a check, so it has to be a DataBodyNetSwitchWifiModeResponse.
        response = (DataBodyNetSwitchWifiModeResponse)responseMessage.mDataBody;
        // Mode 2 is the only value taken as success. A reply with mode 1, for example, fails the
        // flow.
        if(response.mode == 2)
        {
            AddNewDeviceManager.reportProgressOf(manager);
            // The TCP manager is reset before CONNECT_ROUTER_AP is set and run.
            TcpManager.getInstance().reset(null);
            AddNewDeviceManager.setStep(manager, AddNewDeviceStep.CONNECT_ROUTER_AP);
            AddNewDeviceManager.runSteps(manager);
        } else
        {
            LogUtils.e("AddNewDeviceManager", (new StringBuilder()).append("swift ap to sta failed : mode = ").append(response.mode).toString());
            AddNewDeviceManager.failAndResetOf(manager, new MSmartError(4037));
        }
    }

    @Override
    public final void onError(MSmartError err) {
        LogUtils.e("AddNewDeviceManager", "swift ap to sta failed");
        // Error 4032 is swapped for 4037 before the retry, and every other error is passed on as
        // it is. Both branches retry the same step.
        if(err.getErrorCode() == 4032)
        {
            AddNewDeviceManager.setStep(manager, AddNewDeviceStep.SWIFT_AP_TO_STA);
            AddNewDeviceManager.retryStepOf(manager, new MSmartError(4037));
        } else
        {
            AddNewDeviceManager.setStep(manager, AddNewDeviceStep.SWIFT_AP_TO_STA);
            AddNewDeviceManager.retryStepOf(manager, err);
        }
    }
}
