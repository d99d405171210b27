package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.transport.user.UserTransportManager;

/**
 * Callback for a LAN receive on the user transport. Success only logs. Failure reads the message
 * id, device id and error from the Bundle and reports a send failure through
 * UserTransportManager.notifySendDataFail3.
 */
public final class UserLanReceiveHandle extends InternalAsyncHandle {
    final UserTransportManager manager;

    public UserLanReceiveHandle(UserTransportManager userTransportManager) {
        this.manager = userTransportManager;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        LogUtils.i("UserTransportManager", "receive lan success ");
    }

    @Override
    public final void onFailure(Bundle bundle) {
        // Bundle.getShort returns 0 and getString returns null when a key is absent, so a bundle
        // without these keys reports message id 0 and a null device id.
        short s = bundle.getShort(Code.BUNDLE_KEY_MESSAGE_ID);
        String string = bundle.getString(Code.BUNDLE_KEY_DEVICE_ID);
        MSmartError mSmartError = (MSmartError) bundle.getSerializable(Code.BUNDLE_KEY_ERROR);
        UserTransportManager.notifySendDataFail3(string, s, mSmartError);
        LogUtils.e("UserTransportManager", new StringBuilder("receive lan failed: ").append(mSmartError.toString()).toString());
    }
}
