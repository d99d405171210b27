/*
 * Turns the response of an app-info request into a callback on an MSmartMapListener. The base
 * handler parses the body with the Type given to the constructor, such as the one
 * AppInfoGetTypeToken yields, then calls onSuccess with the parsed BaseResult or onFailure with an
 * MSmartError.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.AppInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class AppInfoGetHandler extends BaseJsonHttpResponseHandler<AppInfoGetResult> {
    final MSmartMapListener listener;
    final MSmartFamilyUserManagerImpl manager;

    public AppInfoGetHandler(MSmartFamilyUserManagerImpl manager, Type type, MSmartMapListener listener) {
        super(type);
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onFailure(MSmartError error) {
        // A failure is logged with its code and message, and the same code and message then go to
        // the listener unchanged.
        LogUtils.e("MSmartFamilyUserManagerImpl", "get app info failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public final void onSuccess(String response, BaseResult<AppInfoGetResult> result) {
        // Only the payload inside the result envelope is passed on, converted to a map; the raw
        // response string is not used.
        this.listener.onComplete(Util.convertAppInfoToMap(result.getResult()));
    }
}
