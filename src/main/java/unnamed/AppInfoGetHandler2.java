/*
 * Relays the result of an app info request to a map listener. On success, the result inside the
 * BaseResult envelope is turned into a map by Util and passed to onComplete. On failure, the error
 * is logged and its code and message go to onError. The Type given to the constructor is meant to
 * describe BaseResult<AppInfoGetResult>, the shape onSuccess receives.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.AppInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class AppInfoGetHandler2 extends BaseJsonHttpResponseHandler<AppInfoGetResult> {

    final MSmartUserUserManagerImpl userManager;
    final MSmartMapListener listener;

    public AppInfoGetHandler2(MSmartUserUserManagerImpl userManager, Type type, MSmartMapListener listener) {
        super(type);
        this.userManager = userManager;
        this.listener = listener;
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartUserUserManagerImpl", "get app info failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        // The listener gets the same code and message that were just logged, so callers see what
        // the log shows.
        listener.onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onSuccess(String content, BaseResult<AppInfoGetResult> baseResult) {
        AppInfoGetResult result = baseResult.getResult();
        listener.onComplete(Util.convertAppInfoToMap(result));
    }
}
