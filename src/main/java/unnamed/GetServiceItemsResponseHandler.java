/*
 * Handles the reply to a service-item list request and passes it to a list listener. A failure is
 * logged and its code and message go to onError. On success, each container in the result's list
 * is converted to a map by Util.convertServiceItemToMap. The maps, in server order, are delivered
 * through onComplete.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ServiceItemGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取服务项列表
 */
public final class GetServiceItemsResponseHandler extends BaseJsonHttpResponseHandler<ServiceItemGetResult> {

    final MSmartFamilyServerManagerImpl serverManager;
    final MSmartListListener listener;
    public GetServiceItemsResponseHandler(MSmartFamilyServerManagerImpl serverManager, Type type,
                                          MSmartListListener listener) {
        super(type);
        this.serverManager = serverManager;
        this.listener = listener;
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", new StringBuilder()
                .append("get service items failed : errorCode = ")
                .append(error.getErrorCode())
                .append(", errorMsg = ")
                .append(error.getErrorMsg())
                .toString()
        );
        // This reports the failure to the caller with the same code and message that were logged.
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onSuccess(String s, BaseResult<ServiceItemGetResult> baseResult) {
        LogUtils.d("MSmartFamilyServerManagerImpl", "get service items success");
        // This raw List gets one element per service-item container.
        List serviceItems = new ArrayList<>();
        // The loop variable is named context but holds one item container, not an Android Context.
        for (ServiceItemGetResult.Container context : baseResult.getResult().getList()) {
            serviceItems.add(Util.convertServiceItemToMap(context));
        }
        // An empty item list from the server gives onComplete an empty list.
        this.listener.onComplete(serviceItems);
        return;
    }
}
