/*
 * Handles the reply to the A0 information request in the AddMSCDeviceManager flow. On success it
 * stores the subtype from the response body and the protocol version from the message header on
 * the manager's device. It then sets CHANNEL_IS_CREATE and runs the state machine. A 4032 error
 * counts as no reply: zeros are stored and the flow moves on in the same way. Unlike the configure
 * flow, no progress is reported here.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.AddMSCDeviceStep;

public final class GetAoInformationCallback4 implements RequestCallback {
    final AddMSCDeviceManager addManager;

    public GetAoInformationCallback4(AddMSCDeviceManager paramAddMSCDeviceManager) {
        this.addManager = paramAddMSCDeviceManager;
    }

    @Override
    public void onComplete(Object result) {
        // The Bundle cast and the lookup are outside the try block, so a wrong result type throws
        // here uncaught. A missing key gives null, and message.toString() then throws.
        DataMessageAppliances message = (DataMessageAppliances) ((Bundle) result)
                .getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("AddMSCDeviceManager",
                "get a0 information success : response = "
                        + message.toString());
        // A body of another type throws ClassCastException. It is reported as 4032 straight to
        // callRetryOrFail, so the zero defaults in onError are not applied.
        try {
            DataBodyDevGetInformationResponse response = (DataBodyDevGetInformationResponse) message.mDataBody;
            AddMSCDeviceManager.getDevice(this.addManager).setSubType(
                    response.mDeviceSubType);
            AddMSCDeviceManager.getDevice(this.addManager).setProtocolVersion(
                    message.mDeviceProtocol);
            // The step must be set before callRunStateMachine, which runs whatever step is
            // current.
            AddMSCDeviceManager.setStep(addManager, AddMSCDeviceStep.CHANNEL_IS_CREATE);
            AddMSCDeviceManager.callRunStateMachine(addManager);
        } catch (ClassCastException e) {
            LogUtils.e("AddMSCDeviceManager",
                    "getA0Information failed : " + e.toString());
            AddMSCDeviceManager.setStep(this.addManager, AddMSCDeviceStep.GET_AO_INFORMATION);
            AddMSCDeviceManager.callRetryOrFail(this.addManager, new MSmartError(4032));
        }

    }

    @Override
    public void onError(MSmartError error) {
        LogUtils.e("AddMSCDeviceManager",
                "get a0 information failed : " + error.toString());
        // Only code 4032 means no reply. For example, error 4081 goes to the else branch and is
        // retried or failed.
        if (error.getErrorCode() == 4032) {
            LogUtils.w("AddMSCDeviceManager",
                    "a0 has no response,set value by default(0)");
            // The zero defaults are subtype (short) 0 and protocol version (byte) 0.
            AddMSCDeviceManager.getDevice(this.addManager).setSubType((short) 0);
            AddMSCDeviceManager.getDevice(this.addManager).setProtocolVersion(
                    (byte) 0);
            AddMSCDeviceManager.setStep(this.addManager, AddMSCDeviceStep.CHANNEL_IS_CREATE);
            AddMSCDeviceManager.callRunStateMachine(this.addManager);
        } else {
            // Any other error rewinds to GET_AO_INFORMATION so callRetryOrFail sees that step.
            AddMSCDeviceManager.setStep(this.addManager, AddMSCDeviceStep.GET_AO_INFORMATION);
            AddMSCDeviceManager.callRetryOrFail(this.addManager, error);
        }

    }
}
