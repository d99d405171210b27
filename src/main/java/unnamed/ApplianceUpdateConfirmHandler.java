/*
 * Reports the result of an appliance update confirmation request to an MSmartListener, which
 * carries no result data. On failure it logs the error code and message and passes both to
 * onError. On success it logs the raw response text and calls onComplete. The Void type parameter
 * means the parsed BaseResult has no payload to read.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class ApplianceUpdateConfirmHandler extends BaseJsonHttpResponseHandler<Void> {

    final MSmartListener listener;
    final MSmartFamilyServerManagerImpl serverManager;

    /**
     * The Type is passed to the parent handler unchanged. The listener is called in both callbacks
     * without a null check, so a null listener raises a NullPointerException when the reply
     * arrives.
     */
    public ApplianceUpdateConfirmHandler(MSmartFamilyServerManagerImpl arg, Type type, MSmartListener listener) {
        super(type);

        serverManager = arg;
        this.listener = listener;
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "applianceUpdateConfirm : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        listener.onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onSuccess(String response, BaseResult<Void> resultBase) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "applianceUpdateConfirm : success = " + response);
        listener.onComplete();
    }
}
