package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.transport.family.FamilyTransportManager;

/**
 * Callback for a LAN receive. Success only logs. Failure reads the message id, device id and error
 * from the Bundle and reports a send failure through FamilyTransportManager.notifySendDataFail.
 */
public final class FamilyLanReceiveHandle extends InternalAsyncHandle {
    final FamilyTransportManager manager;

    public FamilyLanReceiveHandle(FamilyTransportManager familyTransportManager) {
        this.manager = familyTransportManager;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        LogUtils.i("TransportManager", "receive lan success ");
    }

    @Override
    public final void onFailure(Bundle bundle) {
        // Bundle.getShort returns 0 and getString returns null when a key is absent, so a bundle
        // without these keys reports message id 0 and a null device id.
        short s = bundle.getShort(Code.BUNDLE_KEY_MESSAGE_ID);
        String string = bundle.getString(Code.BUNDLE_KEY_DEVICE_ID);
        MSmartError mSmartError = (MSmartError) bundle.getSerializable(Code.BUNDLE_KEY_ERROR);
        FamilyTransportManager.notifySendDataFail(string, s, mSmartError);
        LogUtils.e("TransportManager", new StringBuilder("receive lan failed: ").append(mSmartError.toString()).toString());
    }
}
