/*
 * Handles the reply to the a0 information request in the AddNewDeviceManager flow. A good reply
 * copies the sub type and protocol version onto the manager's device and moves on to
 * WRITE_WIFI_CONFIGURE. A body of the wrong type, or any error other than 4032, sets the step back
 * to GET_AO_INFORMATION and retries it. Error 4032 sets both values to zero and carries on as if
 * the reply had come.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.family.configure.AddNewDeviceManager;

public final class GetAoInformationCallback implements RequestCallback {
    final AddNewDeviceManager manager;
	
    public GetAoInformationCallback(AddNewDeviceManager addnewdevicemanager)
    {
        super();
        manager = addnewdevicemanager;
    }
    
    @Override
    public final void onComplete(Object result) {
    	DataMessageAppliances responseMessage;
    	DataBodyDevGetInformationResponse bodyResponse;
    	Bundle bundle = (Bundle) result;
		// The bundle entry is cast before the try, so only the body cast below is covered by the
		// catch.
		responseMessage = (DataMessageAppliances) bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("AddNewDeviceManager", (new StringBuilder()).append("get a0 information success : response = ").append(responseMessage.toString()).toString());
        
    	// A body that is not a DataBodyDevGetInformationResponse throws here and is turned into a
    	// retry with 4032.
    	try {
            bodyResponse = (DataBodyDevGetInformationResponse)responseMessage.mDataBody;
            AddNewDeviceManager.getDevice(manager).setSubType(bodyResponse.mDeviceSubType);
            // The protocol version comes from the message itself, while the sub type comes from
            // its body.
            AddNewDeviceManager.getDevice(manager).setProtocolVersion(responseMessage.mDeviceProtocol);
            AddNewDeviceManager.reportProgressOf(manager);
            AddNewDeviceManager.setStep(manager, AddNewDeviceStep.WRITE_WIFI_CONFIGURE);
            AddNewDeviceManager.runSteps(manager);
		} catch (ClassCastException err) {
            LogUtils.e("AddNewDeviceManager", (new StringBuilder()).append("getA0Information failed : ").append(err.toString()).toString());
            // Setting the step before retryStepOf makes the retry repeat this same request.
            AddNewDeviceManager.setStep(manager, AddNewDeviceStep.GET_AO_INFORMATION);
            AddNewDeviceManager.retryStepOf(manager, new MSmartError(4032));
		} 
		
	}

	@Override
	public final void onError(MSmartError err) {
        LogUtils.e("AddNewDeviceManager", (new StringBuilder()).append("get a0 information failed : ").append(err.toString()).toString());
        // Unlike the other errors, 4032 is not retried. For example, an error with code 4032
        // leaves the device with sub type 0 and protocol version 0 and moves on to
        // WRITE_WIFI_CONFIGURE.
        if(err.getErrorCode() == 4032)
        {
            LogUtils.w("AddNewDeviceManager", "a0 has no response,set value by default(0)");
            AddNewDeviceManager.getDevice(manager).setSubType((short) 0);
            AddNewDeviceManager.getDevice(manager).setProtocolVersion((byte) 0);
            AddNewDeviceManager.reportProgressOf(manager);
            AddNewDeviceManager.setStep(manager, AddNewDeviceStep.WRITE_WIFI_CONFIGURE);
            AddNewDeviceManager.runSteps(manager);
        } else
        {
            // Every other error code is passed to the retry unchanged.
            AddNewDeviceManager.setStep(manager, AddNewDeviceStep.GET_AO_INFORMATION);
            AddNewDeviceManager.retryStepOf(manager, err);
        }
	}

}
