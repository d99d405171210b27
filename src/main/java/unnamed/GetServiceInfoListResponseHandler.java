/*
 * Handles the reply to a service-info list request and passes it to a map listener. A failure is
 * logged with its code and message and then reported through onError. On success, the whole result
 * object is converted by Util.convertServiceInfoListToMap into one map, which goes to onComplete.
 * Unlike the other handlers here, a success is not logged.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetServiceInfoListResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

/**
 * 获取服务信息列表处理类
 */
public final class GetServiceInfoListResponseHandler extends BaseJsonHttpResponseHandler<GetServiceInfoListResult> {

    final MSmartFamilyServerManagerImpl serverManager;
    final MSmartMapListener mapListener;
    public GetServiceInfoListResponseHandler(MSmartFamilyServerManagerImpl serverManager, Type type,
                                             MSmartMapListener mapListener) {
        super(type);
        this.serverManager = serverManager;
        this.mapListener = mapListener;
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", new StringBuilder()
                .append("get service info list failed : errorCode = ")
                .append(error.getErrorCode())
                .append(", errorMsg = ")
                .append(error.getErrorMsg())
                .toString()
        );
        // The error fields reach the caller unchanged.
        this.mapListener.onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onSuccess(String s, BaseResult<GetServiceInfoListResult> baseResult) {
        // The whole list result becomes one map, not a list of maps, so the listener gets a single
        // map for the entire list.
        this.mapListener.onComplete(
                Util.convertServiceInfoListToMap(baseResult.getResult())
        );
        return;
    }
}
