/*
 * Handles the reply to a region-list request and passes it to a list listener. A failure is logged
 * with its code and message and then reported through onError. On success, each container in the
 * result's list is converted to a map by Util.convertRegionsToMap. The maps are collected in
 * server order and delivered through onComplete.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetRegionsResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 获取区域信息处理类
 */
public final class GetRegionsResponseHandler extends BaseJsonHttpResponseHandler<GetRegionsResult> {

    final MSmartFamilyServerManagerImpl serverManager;
    final MSmartListListener listener;
    public GetRegionsResponseHandler(MSmartFamilyServerManagerImpl serverManager, Type type,
                                     MSmartListListener listener) {
        super(type);
        this.serverManager = serverManager;
        this.listener = listener;
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", new StringBuilder()
                .append("getRegions failed : errorCode = ")
                .append(error.getErrorCode())
                .append(", errorMsg = ")
                .append(error.getErrorMsg())
                .toString()
        );
        // This is the only path by which a failed region request reaches the caller.
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onSuccess(String s, BaseResult<GetRegionsResult> baseResult) {
        LogUtils.d("MSmartFamilyServerManagerImpl", "getRegions success");
        // This raw List collects one element per region container.
        List regionsList = new ArrayList<>();

        // Regions keep the order the server returns them in; nothing is sorted or removed, so
        // duplicate entries stay.
        for (GetRegionsResult.Container container : baseResult.getResult().getList()) {
            regionsList.add(Util.convertRegionsToMap(container));
        }
        // An empty region list from the server is delivered as an empty list.
        listener.onComplete(regionsList);
        return;
    }
}
