/*
 * Handles the reply to writing a device ID in the AddNewDeviceManager flow. Success stores the ID
 * from the reply on the manager's device and moves on to GET_AO_INFORMATION. Any error steps back
 * to GET_BASE_INFORMATION and retries from there, not from this step.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class WriteDeviceIdCallback2 implements RequestCallback {
	final AddNewDeviceManager manager;
	
	public WriteDeviceIdCallback2(AddNewDeviceManager addnewdevicemanager)
	{
		super();
		manager = addnewdevicemanager;
	}

	@Override
	public final void onComplete(Object result) {
        Bundle bundle;
        DataMessageAppliances responseMessage;
        bundle = (Bundle)result;
        // The result must be a Bundle holding a DataMessageAppliances under Code.BUNDLE_KEY_DATA.
        responseMessage = (DataMessageAppliances)bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("AddNewDeviceManager", (new StringBuilder()).append("write deviceID success : deviceID=").append(responseMessage.mDeviceID).append("\nresponse = ").append(responseMessage.toString()).toString());
        // The ID is taken from the reply message's mDeviceID, not from its body, and it overwrites
        // any ID the device already had.
        AddNewDeviceManager.getDevice(manager).setDeviceId(responseMessage.mDeviceID);
        AddNewDeviceManager.reportProgressOf(manager);
        AddNewDeviceManager.setStep(manager, AddNewDeviceStep.GET_AO_INFORMATION);
        // The step has to be set before runSteps so that GET_AO_INFORMATION is the step that runs.
        AddNewDeviceManager.runSteps(manager);
	}

	@Override
	public final void onError(MSmartError err)
	{
        LogUtils.e("AddNewDeviceManager", (new StringBuilder()).append("write deviceId failed : ").append(err.toString()).toString());
        // Both branches go back to GET_BASE_INFORMATION. Error 4032 is reported to the retry as
        // 4034, and other errors are reported as they are.
        if(err.getErrorCode() == 4032)
        {
            AddNewDeviceManager.setStep(manager, AddNewDeviceStep.GET_BASE_INFORMATION);
            AddNewDeviceManager.retryStepOf(manager, new MSmartError(4034));
        } else
        {
            AddNewDeviceManager.setStep(manager, AddNewDeviceStep.GET_BASE_INFORMATION);
            AddNewDeviceManager.retryStepOf(manager, err);
        }
	}

}
