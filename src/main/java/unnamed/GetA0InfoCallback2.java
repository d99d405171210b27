/*
 * Reacts to the result of the A0 information request during MSC device configuration. It fills in
 * the subtype and protocol version on the manager's device, then either moves the run on to
 * CHANNEL_IS_CREATE with runStep or reports a failure at GET_AO_INFORMATION through onStepFailure.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.ConfigureMSCDeviceStep;

public final class GetA0InfoCallback2 implements com.branoro.msmartsdk.common.net.RequestCallback {

    final ConfigureMSCDeviceManager manager;

    public GetA0InfoCallback2(ConfigureMSCDeviceManager manager) {
        this.manager = manager;
    }

    public void onComplete(Object o) {
        DataMessageAppliances response = (DataMessageAppliances) ((Bundle) o).getSerializable(Code.BUNDLE_KEY_DATA);
        LogUtils.d("ConfigureMSCDeviceManager", new StringBuilder("get a0 information success : response = ").append(response.toString()).toString());

        try {
            // A body of any other response type throws ClassCastException here, before the device
            // is touched, and the catch below turns that into failure 4032.
            DataBodyDevGetInformationResponse body = (DataBodyDevGetInformationResponse) response.mDataBody;
            ConfigureMSCDeviceManager.getDevice(this.manager).setSubType(body.mDeviceSubType);
            ConfigureMSCDeviceManager.getDevice(this.manager).setProtocolVersion(response.mDeviceProtocol);
            ConfigureMSCDeviceManager.setStep(this.manager, ConfigureMSCDeviceStep.CHANNEL_IS_CREATE);
            ConfigureMSCDeviceManager.runStep(this.manager);
        } catch (ClassCastException e) {
            LogUtils.e("ConfigureMSCDeviceManager", new StringBuilder("getA0Information failed : ").append(e.toString()).toString());

            ConfigureMSCDeviceManager.setStep(this.manager, ConfigureMSCDeviceStep.GET_AO_INFORMATION);
            ConfigureMSCDeviceManager.onStepFailure(this.manager, new MSmartError(4032));
        }
    }

    public void onError(MSmartError mSmartError) {
        LogUtils.e("ConfigureMSCDeviceManager", new StringBuilder("get a0 information failed : ").append(mSmartError.toString()).toString());
        // Error 4032 is not fatal here. The device gets subtype 0 and protocol version 0, matching
        // the default named in the warning, and the run goes on to the channel step as after a
        // good reply.
        if (mSmartError.getErrorCode() == 4032) {
            LogUtils.w("ConfigureMSCDeviceManager", "a0 has no response,set value by default(0)");
            ConfigureMSCDeviceManager.getDevice(this.manager).setSubType((short) 0);
            ConfigureMSCDeviceManager.getDevice(this.manager).setProtocolVersion((byte) 0);
            ConfigureMSCDeviceManager.setStep(this.manager, ConfigureMSCDeviceStep.CHANNEL_IS_CREATE);
            ConfigureMSCDeviceManager.runStep(this.manager);
        } else {
            // Any other error code reaches onStepFailure unchanged, with the step reset to
            // GET_AO_INFORMATION first.
            ConfigureMSCDeviceManager.setStep(this.manager, ConfigureMSCDeviceStep.GET_AO_INFORMATION);
            ConfigureMSCDeviceManager.onStepFailure(this.manager, mSmartError);
        }
    }
}
