/*
 * Handles a token-related reply whose payload type is Void, reporting to an MSmartMapListener. On
 * failure it logs and forwards the code and message to onError. On success it builds a map from
 * the response and passes it to onComplete.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class GetTokenVoidHandler extends BaseJsonHttpResponseHandler<Void> {

    final MSmartMapListener mapListener;
    final MSmartFamilyServerManagerImpl serverManager;

    public GetTokenVoidHandler(MSmartFamilyServerManagerImpl arg, Type type, MSmartMapListener mapListener) {
        super(type);
        serverManager = arg;
        this.mapListener = mapListener;
    }

    @Override
    public void onSuccess(String responseText, BaseResult<Void> response) {
        LogUtils.i("MSmartFamilyServerManagerImpl", "get token success!");
        // The whole BaseResult wrapper is passed here, not getResult(), because a Void payload has
        // nothing to unwrap. The call therefore uses a version of convertGetTokenResultToMap that
        // accepts the wrapper.
        mapListener.onComplete(Util.convertGetTokenResultToMap(response));
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "get token failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        mapListener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
