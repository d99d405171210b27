/*
 * Turns the outcome of a push-token update request into MSmartListener callbacks. A failure is
 * logged and its error code and message are forwarded to onError; a success is logged and reported
 * through onComplete with no data. The result type is Void, so the response body adds nothing to
 * what the listener learns.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class FamilyPushTokenUpdateHandler extends BaseJsonHttpResponseHandler<Void> {
        final MSmartListener listener;
        final MSmartFamilyServerManagerImpl serverManager;

        public FamilyPushTokenUpdateHandler(MSmartFamilyServerManagerImpl serverManager, Type type, MSmartListener listener) {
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
            LogUtils.e("MSmartFamilyServerManagerImpl", "update push tokern failed : errorCode = " + error.getErrorCode() + ", errorMsg = "
                    + error.getErrorMsg());
            // The error is forwarded unchanged after logging, so the listener sees the same code
            // and message that were written to the log.
            listener.onError(error.getErrorCode(), error.getErrorMsg());
            
        }

        /* (non-Javadoc)
         * @see com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler#onSuccess(java.lang.String, java.lang.Object)
         */
        @Override
        public void onSuccess(String responseBody, BaseResult<Void> response) {
            LogUtils.d("MSmartFamilyServerManagerImpl", "update push token success");
            // Neither the body string nor the parsed result is read; success is reported by
            // calling onComplete alone.
            listener.onComplete();
        }
        
    }
