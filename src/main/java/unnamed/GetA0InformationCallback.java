/*
 * Callback for the A0 information query sent to the device. A reply whose body is a
 * DataBodyDevGetInformationResponse supplies the sub-type and protocol version stored on the
 * managed device before the flow moves to WRITE_WIFI_CONFIGURE. Error 4032 is not retried: both
 * values are set to 0 and the flow moves on in the same way. A body of another type, or any other
 * error, puts GET_AO_INFORMATION through retryOrFail.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceStep;

/**
 * 获取a0信息
 */

public final class GetA0InformationCallback implements RequestCallback {
    public GetA0InformationCallback(ConfigureSoftApDeviceManager manager) {
        super();
        this.softApManager = manager;
    }

    @Override
    public final void onComplete(Object result) {
        Bundle bundle = (Bundle)result;
        DataMessageAppliances msg = (DataMessageAppliances)bundle.getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureSoftApDeviceManager", "get a0 information success : " + "response = " + msg.toString());
        try {
            // If this cast fails, neither sub-type nor protocol version has been written yet, so
            // the retry begins with the device unchanged.
            DataBodyDevGetInformationResponse response = (DataBodyDevGetInformationResponse)msg.mDataBody;
            ConfigureSoftApDeviceManager.getDevice(this.softApManager).setSubType(response.mDeviceSubType);
            ConfigureSoftApDeviceManager.getDevice(this.softApManager).setProtocolVersion(msg.mDeviceProtocol);
            ConfigureSoftApDeviceManager.notifyProgress(this.softApManager);
            ConfigureSoftApDeviceManager.setStep(this.softApManager, ConfigureSoftApDeviceStep.WRITE_WIFI_CONFIGURE);
            ConfigureSoftApDeviceManager.runStateMachine(this.softApManager);
            return;
        }
        catch(ClassCastException e) {
            LogUtils.e("ConfigureSoftApDeviceManager", "getA0Information failed : " + e.toString());
            ConfigureSoftApDeviceManager.setStep(this.softApManager, ConfigureSoftApDeviceStep.GET_AO_INFORMATION);
            ConfigureSoftApDeviceManager.retryOrFail(this.softApManager, new MSmartError(4032));
        }
    }

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("ConfigureSoftApDeviceManager", "get a0 information failed : " + error.toString());
        // Example: an error with code 4032 gives sub-type 0 and protocol version 0, then goes on
        // to WRITE_WIFI_CONFIGURE just as a real reply would; any other code, such as 4034, takes
        // the else branch.
        if(error.getErrorCode() == 4032) {
            LogUtils.w("ConfigureSoftApDeviceManager", "a0 has no response,set value by default(0)");
            ConfigureSoftApDeviceManager.getDevice(this.softApManager).setSubType(((short)0));
            ConfigureSoftApDeviceManager.getDevice(this.softApManager).setProtocolVersion(((byte)0));
            ConfigureSoftApDeviceManager.notifyProgress(this.softApManager);
            ConfigureSoftApDeviceManager.setStep(this.softApManager, ConfigureSoftApDeviceStep.WRITE_WIFI_CONFIGURE);
            ConfigureSoftApDeviceManager.runStateMachine(this.softApManager);
        }
        else {
            // Any other error retries (or, after three retries, fails) with the step pinned to GET_AO_INFORMATION.
            ConfigureSoftApDeviceManager.setStep(this.softApManager, ConfigureSoftApDeviceStep.GET_AO_INFORMATION);
            ConfigureSoftApDeviceManager.retryOrFail(this.softApManager, error);
        }
    }

    final ConfigureSoftApDeviceManager softApManager;
}
