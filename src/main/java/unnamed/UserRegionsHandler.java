/*
 * Handles the response to a region list request. A failure is logged and its code and message go
 * to the list listener's onError. On success each region container in the result list is converted
 * by Util.convertRegionsToMap, and the maps are collected in server order into one list passed to
 * onComplete, so callers get plain maps instead of GetRegionsResult.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetRegionsResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.user.MSmartUserServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UserRegionsHandler extends BaseJsonHttpResponseHandler<GetRegionsResult> {
        final MSmartListListener listener;
        final MSmartUserServerManagerImpl serverManager;

        public UserRegionsHandler(MSmartUserServerManagerImpl serverManager, Type type, MSmartListListener listener) {
            // The superclass keeps the caller's Type, which pairs with
            // BaseResult<GetRegionsResult>, as UserRegionsType describes.
            super(type);
            this.serverManager = serverManager;
            this.listener = listener;
        }

        /* (non-Javadoc)
         * @see com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler#onFailure(com.branoro.msmartsdk.common.exception.MSmartError)
         */
        @Override
        public void onFailure(MSmartError error) {
            LogUtils.e("MSmartUserServerManagerImpl", "getRegions failed : errorCode = " + error.getErrorCode() + ", errorMsg = "
                    + error.getErrorMsg());
            // Code and message are forwarded unchanged after logging.
            listener.onError(error.getErrorCode(), error.getErrorMsg());
            
        }

        /* (non-Javadoc)
         * @see com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler#onSuccess(java.lang.String, java.lang.Object)
         */
        @Override
        public void onSuccess(String responseBody, BaseResult<GetRegionsResult> response) {
            LogUtils.d("MSmartUserServerManagerImpl", "getRegions success");
            // A new list for every response, so regions from separate calls never mix.
            List<Map<String,Object>> datas = new ArrayList<Map<String,Object>>();
            // One map per region in the order received: four containers give four maps, and an
            // empty list gives an empty list. A null result or null list makes the for-each throw
            // NullPointerException before the listener runs.
            for (GetRegionsResult.Container container : response.getResult().getList()) {
                datas.add(Util.convertRegionsToMap(container));
            }
            // The listener is called once, with the full list, after every region has been
            // converted.
            listener.onComplete(datas);
        }
        
    }
