/*
 * Request callback that hands an MSmartError, captured at construction, to the manager's identify
 * callback through Util.callOnFailure when the request finishes.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.configure.msc.IdentifyManager;

public final class IdentifyFailureNotifyCallback implements com.branoro.msmartsdk.common.net.RequestCallback {

    final MSmartError error;
    final IdentifyManager manager;

    public IdentifyFailureNotifyCallback(IdentifyManager manager, MSmartError error) {
        this.manager = manager;
        this.error = error;
    }

    public void onComplete(Object object) {
        LogUtils.e(IdentifyManager.getLogTag(), new StringBuilder("call on failure : ").append(this.error.toString()).toString());
        Util.callOnFailure(IdentifyManager.getIdentifyCallback(this.manager), this.error);
    }

    /**
     * The error passed in is ignored and nothing is logged on this path. The identify callback
     * still receives the stored error, as on completion.
     */
    public void onError(MSmartError mSmartError) {
        Util.callOnFailure(IdentifyManager.getIdentifyCallback(this.manager), this.error);
    }
}
