/*
 * Delivers the reply to a code request to an MSmartMapListener. On success it converts the GetCode
 * payload into a map and passes it to onComplete. On failure it logs the code and message at error
 * level and forwards them to onError. The handler's generic parameter GetCode matches the
 * BaseResult<GetCode> type that GetCodeTypeToken produces.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetCode;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class GetCodeHandler extends BaseJsonHttpResponseHandler<GetCode> {

    final MSmartMapListener mapListener;
    final MSmartFamilyServerManagerImpl serverManager;

    public GetCodeHandler(MSmartFamilyServerManagerImpl arg, Type type, MSmartMapListener mapListener) {
        super(type);
        serverManager = arg;
        this.mapListener = mapListener;
    }

    @Override
    public void onSuccess(String responseText, BaseResult<GetCode> response) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "applianceUpdateConfirm : success = " + responseText);
        // Only the unwrapped payload is converted, so the wrapper's own fields are not passed to
        // the listener here.
        mapListener.onComplete(Util.convertGetCodeResultToMap(response.getResult()));
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", "get token failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        mapListener.onError(error.getErrorCode(), error.getErrorMsg());
    }
}
