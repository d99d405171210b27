/*
 * Reports the result of a share-device request straight to an MSmartListener. A failure is logged
 * and passed on as its code and message, and a success calls onComplete. It keeps no state shared
 * with a task, and the Type given to super, such as ShareDeviceToken's getType(), governs how the
 * response is parsed.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class ShareDeviceHandler extends BaseJsonHttpResponseHandler<Void> {
    final MSmartUserDeviceManagerImpl manager;
    final MSmartListener listener;

    public ShareDeviceHandler(MSmartUserDeviceManagerImpl mSmartUserDeviceManagerImpl, Type type, MSmartListener mSmartListener) {
        super(type);
        this.manager = mSmartUserDeviceManagerImpl;
        this.listener = mSmartListener;
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        LogUtils.e("MSmartUserDeviceManagerImpl", "share device failed, errorCode = " + mSmartError.getErrorCode() + ", errorMsg = " + mSmartError.getErrorMsg());
        // The listener receives the code and message unpacked, not the MSmartError itself.
        this.listener.onError(mSmartError.getErrorCode(), mSmartError.getErrorMsg());
    }

    @Override
    public final void onSuccess(String s, BaseResult result) {
        LogUtils.d("MSmartUserDeviceManagerImpl", "share device success");
        this.listener.onComplete();
    }
}
