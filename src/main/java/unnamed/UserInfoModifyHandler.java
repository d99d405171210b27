/*
 * Reports the outcome of a user-info change to an MSmartListener. A failure is logged and its
 * error code and message are forwarded to onError. A success calls onComplete without logging and
 * without reading the response.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.server.user.MSmartUserServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class UserInfoModifyHandler extends BaseJsonHttpResponseHandler<Void> {
        final MSmartListener listener;
        final MSmartUserServerManagerImpl serverManager;

        public UserInfoModifyHandler(MSmartUserServerManagerImpl serverManager, Type type, MSmartListener listener) {
            // The superclass keeps the caller's Type; a raw BaseResult token such as
            // UserPlainResultType fits, since the result is never read.
            super(type);
            this.serverManager = serverManager;
            this.listener = listener;
        }

        /* (non-Javadoc)
         * @see com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler#onFailure(com.branoro.msmartsdk.common.exception.MSmartError)
         */
        @Override
        public void onFailure(MSmartError error) {
            LogUtils.e("MSmartUserServerManagerImpl", "modifyUserInfo failed : errorCode = " + error.getErrorCode() + ", errorMsg = "
                    + error.getErrorMsg());
            // Forwarded unchanged after logging.
            listener.onError(error.getErrorCode(), error.getErrorMsg());
        }

        /* (non-Javadoc)
         * @see com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler#onSuccess(java.lang.String, java.lang.Object)
         */
        @Override
        public void onSuccess(String responseBody, BaseResult response) {
            // The parameter is the raw BaseResult type, which still overrides the BaseResult<Void>
            // method because both erase to the same signature; it is not read.
            listener.onComplete();
        }
        
    }
