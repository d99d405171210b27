/*
 * Turns the outcome of a product-code upload request into MSmartListener callbacks. A failure is
 * logged and its error code and message are forwarded to onError; a success is logged and reported
 * through onComplete with no data. The result type is Void, so nothing from the response body
 * reaches the listener.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class FamilyProductCodeUploadHandler extends BaseJsonHttpResponseHandler<Void> {
        final MSmartListener listener;
        final MSmartFamilyServerManagerImpl serverManager;

        public FamilyProductCodeUploadHandler(MSmartFamilyServerManagerImpl serverManager, Type type, MSmartListener listener) {
            // The caller supplies the Type the response is described by, and the superclass keeps
            // it; this class only reacts to the outcome.
            super(type);
            this.serverManager = serverManager;
            this.listener = listener;
        }

        /* (non-Javadoc)
         * @see com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler#onFailure(com.branoro.msmartsdk.common.exception.MSmartError)
         */
        @Override
        public void onFailure(MSmartError error) {
            LogUtils.e("MSmartFamilyServerManagerImpl", "update productCode failed : errorCode = " + error.getErrorCode() + ", errorMsg = "
                    + error.getErrorMsg());
            // Code and message are passed to the listener exactly as logged, so the values a
            // caller receives match the log line above.
            listener.onError(error.getErrorCode(), error.getErrorMsg());
            
        }

        /* (non-Javadoc)
         * @see com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler#onSuccess(java.lang.String, java.lang.Object)
         */
        @Override
        public void onSuccess(String rawJsonData, BaseResult<Void> response) {
            LogUtils.d("MSmartFamilyServerManagerImpl", "upload productCode success");
            // Raw JSON and parsed result are both ignored here; reaching onComplete is the only
            // signal of success.
            listener.onComplete();
        }
        
    }
