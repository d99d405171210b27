/*
 * Delivers the reply to a service info lookup keyed by a push id to an MSmartMapListener. On
 * success it unwraps the GetServiceInfoByPushId payload, converts it into a map through Util, and
 * calls onComplete. On failure it logs the code and message, then passes them to onError.
 * ServiceInfoByPushIdTypeToken provides the matching generic Type.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetServiceInfoByPushId;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class ServiceInfoByPushIdHandler extends BaseJsonHttpResponseHandler<GetServiceInfoByPushId> {

    final MSmartMapListener mapListener;
    final MSmartFamilyServerManagerImpl serverManager;

    public ServiceInfoByPushIdHandler(MSmartFamilyServerManagerImpl arg, Type type, MSmartMapListener mapListener) {
        super(type);
        serverManager = arg;
        this.mapListener = mapListener;
    }

    @Override
    public void onSuccess(String responseText, BaseResult<GetServiceInfoByPushId> response) {
        // Success writes no log line; the raw response text is ignored and only the converted
        // payload reaches the listener.
        mapListener.onComplete(Util.convertServiceInfoByPushIdToMap(response.getResult()));
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "get service info by pushId failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        mapListener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
