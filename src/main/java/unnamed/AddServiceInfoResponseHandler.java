/*
 * Handles the reply to an add-service-info HTTP request and passes it to a map listener. A failure
 * is logged with its error code and message and then reported through onError. A success is
 * logged, and the parsed result is turned into one map by Util and delivered through onComplete.
 * The Type given to the constructor goes straight to the base handler.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.AddServiceInfoResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

/**
 * 添加服务信息处理类
 */
public final class AddServiceInfoResponseHandler extends BaseJsonHttpResponseHandler<AddServiceInfoResult> {

    final MSmartFamilyServerManagerImpl serverManager;
    final MSmartMapListener mapListener;
    public AddServiceInfoResponseHandler(MSmartFamilyServerManagerImpl serverManager, Type type,
                                         MSmartMapListener mapListener) {
        super(type);
        this.serverManager = serverManager;
        this.mapListener = mapListener;
    }

    @Override
    public void onFailure(MSmartError error) {
        // The log tag is the manager's class name, so these lines appear with the manager's own
        // log output.
        LogUtils.e("MSmartFamilyServerManagerImpl", new StringBuilder()
                .append("add service info failed : errorCode = ")
                .append(error.getErrorCode())
                .append(", errorMsg = ")
                .append(error.getErrorMsg())
                .toString()
        );
        // The code and message reach the caller exactly as the error object holds them.
        this.mapListener.onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onSuccess(String s, BaseResult<AddServiceInfoResult> baseResult) {
        LogUtils.d("MSmartFamilyServerManagerImpl", "add service info success");
        // The whole result object is converted in one call, so the listener gets a single map, not
        // a list.
        this.mapListener.onComplete(
                Util.convertAddServiceInfoToMap(baseResult.getResult())
        );
        return;
    }
}
