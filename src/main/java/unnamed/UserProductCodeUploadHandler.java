/*
 * Turns the outcome of a product-code upload made through the user server manager into
 * MSmartListener callbacks. A failure is logged and its code and message go to onError; a success
 * is logged and reported through onComplete with no data. The result type is Void, so nothing from
 * the body reaches the listener.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.server.user.MSmartUserServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class UserProductCodeUploadHandler extends BaseJsonHttpResponseHandler<Void> {
        final MSmartListener listener;
        final MSmartUserServerManagerImpl serverManager;

        public UserProductCodeUploadHandler(MSmartUserServerManagerImpl serverManager, Type type, MSmartListener listener) {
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
            LogUtils.e("MSmartUserServerManagerImpl", "update productCode failed : errorCode = " + error.getErrorCode() + ", errorMsg = "
                    + error.getErrorMsg());
            // Code and message are forwarded unchanged, after logging.
            listener.onError(error.getErrorCode(), error.getErrorMsg());
            
        }

        /* (non-Javadoc)
         * @see com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler#onSuccess(java.lang.String, java.lang.Object)
         */
        @Override
        public void onSuccess(String rawJsonData, BaseResult<Void> response) {
            LogUtils.d("MSmartUserServerManagerImpl", "upload productCode success");
            // The raw JSON and the parsed result are ignored; onComplete alone signals success.
            listener.onComplete();
        }
    }
