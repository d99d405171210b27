/*
 * Handles the response to a device-type list request. A failure is logged and its code and message
 * go to the list listener's onError. On success each container in the result list is converted by
 * Util into its own map, and the maps are collected in server order into one list given to
 * onComplete. It reads the same CheckElectronicBookByTypeResult model as UserElectronicBookHandler
 * but uses a different converter per entry.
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

public final class UserDeviceTypeListHandler extends BaseJsonHttpResponseHandler<CheckElectronicBookByTypeResult> {
        final MSmartListListener listener;
        final MSmartUserServerManagerImpl serverManager;

        public UserDeviceTypeListHandler(MSmartUserServerManagerImpl serverManager, Type type, MSmartListListener listener) {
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
            LogUtils.e("MSmartUserServerManagerImpl", "getDeviceTypePullRefreshBoxList failed : errorCode = " + error.getErrorCode() + ", errorMsg = "
                    + error.getErrorMsg());
            // Code and message are forwarded unchanged after logging.
            listener.onError(error.getErrorCode(), error.getErrorMsg());
            
        }

        /* (non-Javadoc)
         * @see com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler#onSuccess(java.lang.String, java.lang.Object)
         */
        @Override
        public void onSuccess(String responseBody, BaseResult<CheckElectronicBookByTypeResult> response) {
            LogUtils.d("MSmartUserServerManagerImpl", "getDeviceTypePullRefreshBoxList success");
            // A fresh list is built per response, so no data carries over between calls.
            List<Map<String,Object>> datas = new ArrayList<Map<String,Object>>();
            // Each entry maps to exactly one output map in the same order: a result list of three
            // containers gives three maps, and an empty list gives an empty list to onComplete. A
            // null result or null list makes the for-each throw NullPointerException before the
            // listener is called.
            for (CheckElectronicBookByTypeResult.Container container : response.getResult().getList()) {
                datas.add(Util.convertDeviceTypePullRefreshListToMap(container));
            }
            // The listener receives the whole list at once, only after every entry has been
            // converted.
            listener.onComplete(datas);
        }
        
    }
