/*
 * Handles the reply to the request asking for a device to be shared and reports the result to
 * RequestShareDeviceManager. A failure is logged and passed to callOnFailure. A success ends the
 * flow through finish, and the reply body, typed Void, is not read.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.RequestShareDeviceManager;

import java.lang.reflect.Type;

public final class BegShareResponseHandler extends BaseJsonHttpResponseHandler<Void> {
    final RequestShareDeviceManager manager;

    public BegShareResponseHandler(RequestShareDeviceManager requestShareDeviceManager, Type type) {
        super(type);
        this.manager = requestShareDeviceManager;
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        LogUtils.e("RequestShareDeviceManager", new StringBuilder("beg share device  failed : errorCode = ").append(mSmartError.getErrorCode()).append(", errorMsg = ").append(mSmartError.getErrorMsg()).toString());
        // There is no retry here: the error goes straight to the manager's failure path.
        RequestShareDeviceManager.callOnFailure(this.manager, mSmartError);
    }

    @Override
    public final void onSuccess(String str, BaseResult baseResult) {
        // The success message is logged with LogUtils.e, the same level as the failure path.
        LogUtils.e("RequestShareDeviceManager", "beg share device  success!");
        RequestShareDeviceManager.finish(this.manager);
    }
}
