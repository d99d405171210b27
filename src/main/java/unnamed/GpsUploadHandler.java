/*
 * Reports the outcome of a GPS info upload to an MSmartListener, which carries no data. On success
 * it calls onComplete. On failure it logs the error code and message, then calls onError with
 * them.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class GpsUploadHandler extends BaseJsonHttpResponseHandler<Void> {

    final MSmartListener listener;
    final MSmartFamilyServerManagerImpl serverManager;

    public GpsUploadHandler(MSmartFamilyServerManagerImpl arg, Type type, MSmartListener listener) {
        super(type);
        serverManager = arg;
        this.listener = listener;
    }

    /**
     * Success writes no log line. Both the response text and the parsed Void result are ignored,
     * and only completion is signalled.
     */
    @Override
    public void onSuccess(String responseText, BaseResult<Void> response) {
        listener.onComplete();
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "uploadGPSInfoWithDeviceId failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
