/*
 * Handles the response to a Wi-Fi update check. A failure is logged and its error code and message
 * are forwarded to the map listener's onError. On success the CheckWifiUpdateResult is turned into
 * a key-value map by Util and passed to onComplete, so the listener never sees the model class
 * itself.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.CheckWifiUpdateResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.user.MSmartUserServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class UserCheckWifiUpdateHandler extends BaseJsonHttpResponseHandler<CheckWifiUpdateResult> {
        final MSmartMapListener listener;
        final MSmartUserServerManagerImpl serverManager;

        public UserCheckWifiUpdateHandler(MSmartUserServerManagerImpl serverManager, Type type, MSmartMapListener listener) {
            // The superclass keeps the caller's Type; it pairs with
            // BaseResult<CheckWifiUpdateResult>, which FamilyCheckWifiUpdateType and similar
            // tokens describe.
            super(type);
            this.serverManager = serverManager;
            this.listener = listener;
        }

        /* (non-Javadoc)
         * @see com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler#onFailure(com.branoro.msmartsdk.common.exception.MSmartError)
         */
        @Override
        public void onFailure(MSmartError error) {
            LogUtils.e("MSmartUserServerManagerImpl", "checkWifiUpdate failed : errorCode = " + error.getErrorCode() + ", errorMsg = "
                    + error.getErrorMsg());
            // Error details reach the listener unchanged, right after they are logged.
            listener.onError(error.getErrorCode(), error.getErrorMsg());
            
        }

        /* (non-Javadoc)
         * @see com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler#onSuccess(java.lang.String, java.lang.Object)
         */
        @Override
        public void onSuccess(String responseBody, BaseResult<CheckWifiUpdateResult> response) {
            LogUtils.d("MSmartUserServerManagerImpl", "checkWifiUpdate success");
            // Util.convertCheckWifiUpdateInfoToMap builds the map from getResult(); the raw
            // response string is not used, so only fields that converter copies reach the caller.
            listener.onComplete(Util.convertCheckWifiUpdateInfoToMap(response.getResult()));
        }

    };
