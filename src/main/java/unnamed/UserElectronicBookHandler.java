/*
 * Handles the response to an electronic-book lookup by device type. A failure is logged and its
 * code and message go to the list listener's onError. On success every container in the result
 * list is converted by Util.convertCheckBookByTypeToMap, and the maps are gathered in server order
 * into one list passed to onComplete. It shares its response model with UserDeviceTypeListHandler
 * but converts entries with a different method.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.CheckElectronicBookByTypeResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.user.MSmartUserServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UserElectronicBookHandler extends BaseJsonHttpResponseHandler<CheckElectronicBookByTypeResult> {
        final MSmartListListener listener;
        final MSmartUserServerManagerImpl serverManager;

        public UserElectronicBookHandler(MSmartUserServerManagerImpl serverManager, Type type, MSmartListListener listener) {
            // The superclass keeps the caller's Type, which pairs with
            // BaseResult<CheckElectronicBookByTypeResult>.
            super(type);
            this.serverManager = serverManager;
            this.listener = listener;
        }

        /* (non-Javadoc)
         * @see com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler#onFailure(com.branoro.msmartsdk.common.exception.MSmartError)
         */
        @Override
        public void onFailure(MSmartError error) {
            LogUtils.e("MSmartUserServerManagerImpl", "checkElectronicBookByDeviceType failed : errorCode = " + error.getErrorCode() + ", errorMsg = "
                    + error.getErrorMsg());
            // The error is forwarded unchanged, after logging.
            listener.onError(error.getErrorCode(), error.getErrorMsg());
            
        }

        /* (non-Javadoc)
         * @see com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler#onSuccess(java.lang.String, java.lang.Object)
         */
        @Override
        public void onSuccess(String responseBody, BaseResult<CheckElectronicBookByTypeResult> response) {
            LogUtils.d("MSmartUserServerManagerImpl", "checkElectronicBookByDeviceType success");
            // Built anew for each response, so results from separate calls never mix.
            List<Map<String,Object>> datas = new ArrayList<Map<String,Object>>();
            // One map per container, in the order received: two containers give a two-element
            // list, and an empty list gives an empty list. If getResult() or getList() returns
            // null, the for-each throws NullPointerException and the listener is not called.
            for (CheckElectronicBookByTypeResult.Container container : response.getResult().getList()) {
                datas.add(Util.convertCheckBookByTypeToMap(container));
            }
            // The listener gets the complete list only after every container has been converted.
            listener.onComplete(datas);
        }
        
    }
