/*
 * Reports the outcome of a GPS upload for a device to an MSmartListener. A failure is logged and
 * its error code and message are forwarded to onError. A success calls onComplete with no data and
 * writes no log line, unlike the failure path. The result type is Void, so the response body is
 * never read.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.server.user.MSmartUserServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class UserGpsUploadHandler extends BaseJsonHttpResponseHandler<Void> {
        final MSmartListener listener;
        final MSmartUserServerManagerImpl serverManager;

        public UserGpsUploadHandler(MSmartUserServerManagerImpl serverManager, Type type, MSmartListener listener) {
            // The superclass keeps the caller's Type, which pairs with BaseResult<Void>.
            super(type);
            this.serverManager = serverManager;
            this.listener = listener;
        }

        /* (non-Javadoc)
         * @see com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler#onFailure(com.branoro.msmartsdk.common.exception.MSmartError)
         */
        @Override
        public void onFailure(MSmartError error) {
            LogUtils.e("MSmartUserServerManagerImpl", "uploadGPSInfoWithDeviceId failed : errorCode = " + error.getErrorCode() + ", errorMsg = "
                    + error.getErrorMsg());
            // Code and message reach the listener exactly as logged.
            listener.onError(error.getErrorCode(), error.getErrorMsg());
            
        }

        /* (non-Javadoc)
         * @see com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler#onSuccess(java.lang.String, java.lang.Object)
         */
        @Override
        public void onSuccess(String responseBody, BaseResult<Void> response) {
            // Body and parsed result are both ignored; completing without an error is the whole
            // success signal.
            listener.onComplete();
        }
        
    }
