/*
 * Turns the outcome of a push-token update made through the user server manager into
 * MSmartListener callbacks. A failure is logged and its code and message go to onError; a success
 * is logged and reported through onComplete with no data. The result type is Void, so the response
 * body is never read.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.server.user.MSmartUserServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class UserPushTokenUpdateHandler extends BaseJsonHttpResponseHandler<Void> {
        final MSmartListener listener;
        final MSmartUserServerManagerImpl serverManager;

        public UserPushTokenUpdateHandler(MSmartUserServerManagerImpl serverManager, Type type, MSmartListener listener) {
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
            LogUtils.e("MSmartUserServerManagerImpl", "update push tokern failed : errorCode = " + error.getErrorCode() + ", errorMsg = "
                    + error.getErrorMsg());
            // The listener receives the same code and message that were logged.
            listener.onError(error.getErrorCode(), error.getErrorMsg());
        }

        /* (non-Javadoc)
         * @see com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler#onSuccess(java.lang.String, java.lang.Object)
         */
        @Override
        public void onSuccess(String responseBody, BaseResult<Void> response) {
            LogUtils.d("MSmartUserServerManagerImpl", "update push token success");
            // Neither argument is read; success is signalled only by the call.
            listener.onComplete();
        }
    }
