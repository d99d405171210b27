/*
 * Handles the response to a user avatar upload. A failure is logged and its error code and message
 * go to the map listener's onError. On success the typed AvatorUpdateResult is converted into a
 * key-value map by Util, and that map is handed to onComplete, so callers get plain map data
 * rather than the model class.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.AvatorUpdateResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.user.MSmartUserServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class UserAvatarUploadHandler extends BaseJsonHttpResponseHandler<AvatorUpdateResult> {
        final MSmartMapListener listener;
        final MSmartUserServerManagerImpl serverManager;

        public UserAvatarUploadHandler(MSmartUserServerManagerImpl serverManager, Type type, MSmartMapListener listener) {
            // The superclass keeps the caller's Type; it needs to match
            // BaseResult<AvatorUpdateResult> for onSuccess to receive that parameter type.
            super(type);
            this.serverManager = serverManager;
            this.listener = listener;
        }

        /* (non-Javadoc)
         * @see com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler#onFailure(com.branoro.msmartsdk.common.exception.MSmartError)
         */
        @Override
        public void onFailure(MSmartError error) {
            LogUtils.e("MSmartUserServerManagerImpl", "uploadUserAvatar failed : code = " + error.getErrorCode() + " | msg= " + error.getErrorMsg());
            // Forwarded after logging, with code and message unchanged.
            listener.onError(error.getErrorCode(), error.getErrorMsg());
            
        }

        /* (non-Javadoc)
         * @see com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler#onSuccess(java.lang.String, java.lang.Object)
         */
        @Override
        public void onSuccess(String responseBody, BaseResult<AvatorUpdateResult> response) {
            LogUtils.i("MSmartUserServerManagerImpl", "uploadUserAvatar success! ");
            // The parsed result goes through Util.convertAvatorUpLoadToMap and the returned map is
            // the listener's only payload; how a null result is handled is left to that converter.
            listener.onComplete(Util.convertAvatorUpLoadToMap(response.getResult()));
        }
        
    }
