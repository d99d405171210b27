/*
 * Handles the reply to writing the device ID in the AddMSCDeviceManager flow. Success stores
 * message.mDeviceID on the manager's device, sets GET_AO_INFORMATION and runs the state machine.
 * Every error sets GET_UDP_RESPONSE and is passed to callRetryOrFail as 4034. The original code
 * appears only in the log.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceStep;

public final class WriteDeviceIdCallback5 implements RequestCallback {
    final AddMSCDeviceManager addManager;

    public WriteDeviceIdCallback5(AddMSCDeviceManager paramAddMSCDeviceManager) {
        this.addManager = paramAddMSCDeviceManager;
    }

    @Override
    public void onComplete(Object result) {
        DataMessageAppliances message = (DataMessageAppliances) ((Bundle) result)
                .getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("AddMSCDeviceManager",
                "write deviceID success : deviceID=" + message.mDeviceID
                        + "\nresponse = " + message.toString());
        // The ID is taken from the reply message's header field mDeviceID.
        AddMSCDeviceManager.getDevice(this.addManager).setDeviceId(
                message.mDeviceID);
        AddMSCDeviceManager.setStep(this.addManager,
                AddMSCDeviceStep.GET_AO_INFORMATION);
        AddMSCDeviceManager.callRunStateMachine(this.addManager);
    }

    @Override
    public void onError(MSmartError error) {
        LogUtils.e("AddMSCDeviceManager",
                "write deviceId failed : " + error.toString());
        // GET_UDP_RESPONSE is 4 and WRITE_DEVICE_ID is 5 in AddMSCDeviceStepMapping, so
        // callRetryOrFail sees the step before this one.
        AddMSCDeviceManager.setStep(this.addManager, AddMSCDeviceStep.GET_UDP_RESPONSE);
        // A new 4034 is reported whatever the error code was. For example, a 4032 and a 4081 both
        // become 4034.
        AddMSCDeviceManager.callRetryOrFail(this.addManager, new MSmartError(
                4034));

    }
}
