/*
 * Adapts the Bundle results of an InternalAsyncHandle to a RequestCallback. A failure bundle
 * yields the MSmartError stored under BUNDLE_KEY_ERROR, while a success passes the whole bundle
 * on.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

/**
 * Passes the result of a TCP send to the callback of its own request.
 */
public final class TcpSendAsyncHandle extends InternalAsyncHandle {
    final RequestCallback<Bundle> callback;

    public TcpSendAsyncHandle(RequestCallback<Bundle> callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Bundle bundle) {
        // The bundle must hold an MSmartError under BUNDLE_KEY_ERROR; the cast fails for any other
        // type.
        MSmartError mSmartError = (MSmartError) bundle.getSerializable(Code.BUNDLE_KEY_ERROR);
        LogUtils.e(new StringBuilder("execute send task failed :").append(mSmartError.toString()).toString());
        Util.callOnFailure(this.callback, mSmartError);
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        LogUtils.i(new StringBuilder("execute send task success :").append(bundle.toString()).toString());
        // The full bundle is forwarded, so the callback reads its own keys from it.
        Util.callOnSuccess(this.callback, bundle);
    }
}
