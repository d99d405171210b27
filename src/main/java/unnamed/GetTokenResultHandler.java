/*
 * Passes the reply to a token request to an MSmartMapListener. On success it logs at info level,
 * converts the GetTokenResult payload from the BaseResult wrapper into a map, and calls
 * onComplete. On failure it logs the error code and message and passes them to onError. A matching
 * Type can come from GetTokenResultTypeToken, which captures BaseResult<GetTokenResult>.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetTokenResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class GetTokenResultHandler extends BaseJsonHttpResponseHandler<GetTokenResult> {

    final MSmartMapListener mapListener;
    final MSmartFamilyServerManagerImpl serverManager;

    public GetTokenResultHandler(MSmartFamilyServerManagerImpl arg, Type type, MSmartMapListener mapListener) {
        super(type);
        serverManager = arg;
        this.mapListener = mapListener;
    }

    @Override
    public void onSuccess(String responseText, BaseResult<GetTokenResult> response) {
        LogUtils.i("MSmartFamilyServerManagerImpl", "get token success!");
        // The converter receives getResult(), the unwrapped payload, rather than the whole
        // BaseResult.
        mapListener.onComplete(Util.convertGetTokenResultToMap(response.getResult()));
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "get token failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        mapListener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
