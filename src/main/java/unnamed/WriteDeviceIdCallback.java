/*
 * Handles the result of writing a device id for an AddConfiguredDeviceManager. On success it reads
 * the DataMessageAppliances stored under Code.BUNDLE_KEY_DATA and copies its mDeviceID onto the
 * manager's device. It then sets GET_AO_INFORMATION and runs that step. On failure the step goes
 * back to FIND_DEVICE_IN_ROUTER and retryConfigure is called. Error 4032 is replaced by 4034, and
 * any other error is passed on as it came.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.AddConfiguredDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.AddConfiguredDeviceStep;

public final class WriteDeviceIdCallback implements RequestCallback
{
	public final void onComplete(Object obj)
	{
		DataMessageAppliances dm = (DataMessageAppliances)((Bundle)obj).getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("AddConfiguredManager" , (new StringBuilder("write deviceID success : deviceID=")).append(dm.mDeviceID).append("\nresponse = ").append(dm.toString()).toString());
        // The id is stored on the manager's device before the step advances, so the step run next
        // finds it there.
        AddConfiguredDeviceManager.getDevice(manager).setDeviceId(dm.mDeviceID);
        AddConfiguredDeviceManager.setStep(manager, AddConfiguredDeviceStep.GET_AO_INFORMATION);
        AddConfiguredDeviceManager.runStep(manager);
	}
	
	public final void onError(MSmartError mSmartError)
	{
        LogUtils.e("AddConfiguredManager" , (new StringBuilder("write deviceId failed : ")).append(mSmartError.toString()).toString());
        // Only 4032 is translated, into 4034; the retry itself is the same in both branches.
        if(mSmartError.getErrorCode() == 4032)
        {
            // The step is set to FIND_DEVICE_IN_ROUTER before retryConfigure, so that is the step
            // it sees.
            AddConfiguredDeviceManager.setStep(manager, AddConfiguredDeviceStep.FIND_DEVICE_IN_ROUTER);
            AddConfiguredDeviceManager.retryConfigure(manager, new MSmartError(4034));
        } else
        {
            // Any other error reaches retryConfigure unchanged, after the same step reset.
            AddConfiguredDeviceManager.setStep(manager, AddConfiguredDeviceStep.FIND_DEVICE_IN_ROUTER);
            AddConfiguredDeviceManager.retryConfigure(manager, mSmartError);
        }
	}
	
	public WriteDeviceIdCallback(AddConfiguredDeviceManager manager)
	{
		this.manager = manager;
	}
	
	final AddConfiguredDeviceManager manager;
}
