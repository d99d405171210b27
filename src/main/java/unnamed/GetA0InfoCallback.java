/*
 * Handles the reply to the device information request in the configured-device flow. A reply whose
 * body is a DataBodyDevGetInformationResponse sets the device's sub type and protocol version and
 * moves the manager to CHANNEL_IS_CREATE via runStep. A body of another type, or any error other
 * than 4032, resets the step to GET_AO_INFORMATION and hands over to retryConfigure. Error 4032
 * instead falls back to default values and continues as if the reply had arrived.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.AddConfiguredDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.AddConfiguredDeviceStep;

public final class GetA0InfoCallback implements RequestCallback {
    final AddConfiguredDeviceManager manager;

    public GetA0InfoCallback(AddConfiguredDeviceManager manager) {
        this.manager = manager;
    }

    /**
     * The response message sits in the Bundle under Code.BUNDLE_KEY_DATA. The protocol version
     * comes from the message field mDeviceProtocol, while the sub type comes from the body.
     */
    public final void onComplete(Object obj) {
        DataMessageAppliances dm = (DataMessageAppliances) ((Bundle) obj).getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("AddConfiguredManager", new StringBuilder("get a0 information success : response = ").append(dm.toString()).toString());
        try {
            // A body of another type makes this cast throw ClassCastException, which is handled
            // below.
            DataBodyDevGetInformationResponse getInfo = (DataBodyDevGetInformationResponse) dm.mDataBody;
            AddConfiguredDeviceManager.getDevice(this.manager).setSubType(getInfo.mDeviceSubType);
            AddConfiguredDeviceManager.getDevice(this.manager).setProtocolVersion(dm.mDeviceProtocol);
            LogUtils.i("AddConfiguredManager", "get a0 information success");
            AddConfiguredDeviceManager.setStep(this.manager, AddConfiguredDeviceStep.CHANNEL_IS_CREATE);
            AddConfiguredDeviceManager.runStep(this.manager);
        } catch (ClassCastException e) {
            LogUtils.e("AddConfiguredManager", new StringBuilder("getA0Information failed : ").append(e.toString()).toString());
            // The step is reset before retryConfigure so that a retry repeats this request.
            AddConfiguredDeviceManager.setStep(this.manager, AddConfiguredDeviceStep.GET_AO_INFORMATION);
            // A wrong body type raises 4032 here, the code onError treats as "no response".
            // Because it does not pass through onError, it still goes to retryConfigure instead of
            // taking the defaults.
            AddConfiguredDeviceManager.retryConfigure(this.manager, new MSmartError(4032));
        }
    }

    public final void onError(MSmartError error) {
        LogUtils.e("AddConfiguredManager", new StringBuilder("get a0 information failed : ").append(error.toString()).toString());
        // Example: error 4032 sets sub type 0 and protocol version 1, then sets CHANNEL_IS_CREATE
        // and calls runStep. Any other code resets the step to GET_AO_INFORMATION and passes that
        // code to retryConfigure.
        if (error.getErrorCode() == 4032) {
            // No answer from the device: continue with default sub type and protocol version
            LogUtils.w("AddConfiguredManager", "a0 has no response,set value by default(0)");
            AddConfiguredDeviceManager.getDevice(this.manager).setSubType((short) 0);
            AddConfiguredDeviceManager.getDevice(this.manager).setProtocolVersion((byte) 1);
            LogUtils.i("AddConfiguredManager", "get a0 information success");
            AddConfiguredDeviceManager.setStep(this.manager, AddConfiguredDeviceStep.CHANNEL_IS_CREATE);
            AddConfiguredDeviceManager.runStep(this.manager);
            return;
        }
        LogUtils.e("AddConfiguredManager", new StringBuilder("getA0Information failed : ").append(error.toString()).toString());
        // Any other error is handed to retryConfigure unchanged.
        AddConfiguredDeviceManager.setStep(this.manager, AddConfiguredDeviceStep.GET_AO_INFORMATION);
        AddConfiguredDeviceManager.retryConfigure(this.manager, error);
    }
}
