package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.transport.user.UserTransportManager;

/**
 * Callback for a WAN receive on the user transport. Success pulls the payload bytes, message id
 * and device id out of the Bundle and passes them to
 * UserTransportManager.forwardReportSendDataSuccess. Failure passes the message id, device id and
 * error to notifySendDataFail3. Both paths also log.
 */
public final class UserWanReceiveHandle extends InternalAsyncHandle {
    final UserTransportManager manager;

    public UserWanReceiveHandle(UserTransportManager userTransportManager) {
        this.manager = userTransportManager;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        LogUtils.i("UserTransportManager", new StringBuilder("receive wan success : ").append(bundle.toString()).toString());
        byte[] byteArray = bundle.getByteArray(Code.BUNDLE_KEY_DATA);
        // With missing keys, getShort yields 0 and getByteArray and getString yield null. These
        // defaults are forwarded as they are.
        short s = bundle.getShort(Code.BUNDLE_KEY_MESSAGE_ID);
        UserTransportManager.forwardReportSendDataSuccess(bundle.getString(Code.BUNDLE_KEY_DEVICE_ID), byteArray, s);
    }

    @Override
    public final void onFailure(Bundle bundle) {
        short s = bundle.getShort(Code.BUNDLE_KEY_MESSAGE_ID);
        String string = bundle.getString(Code.BUNDLE_KEY_DEVICE_ID);
        // The error is cast from the serialized value under BUNDLE_KEY_ERROR. The log line after
        // the notify calls toString on it.
        MSmartError mSmartError = (MSmartError) bundle.getSerializable(Code.BUNDLE_KEY_ERROR);
        UserTransportManager.notifySendDataFail3(string, s, mSmartError);
        LogUtils.e("UserTransportManager", new StringBuilder("receive wan failed: ").append(mSmartError.toString()).toString());
    }
}
