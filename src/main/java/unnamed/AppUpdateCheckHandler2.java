/*
 * Handles the app update query response for a list listener. On success, each container in the
 * result list is converted to a map by Util, and the maps go to onComplete together. On failure,
 * the error is logged and forwarded to onError with its code and message.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.AppUpdateCheckResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class AppUpdateCheckHandler2 extends BaseJsonHttpResponseHandler<AppUpdateCheckResult> {
    
    final MSmartUserUserManagerImpl userManager;
    final MSmartListListener listener;
    
    public AppUpdateCheckHandler2(MSmartUserUserManagerImpl userManager, Type type, MSmartListListener listener) {
        super(type);
        this.userManager = userManager;
        this.listener = listener;
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartUserUserManagerImpl", "query app update info failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        listener.onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onSuccess(String content, BaseResult<AppUpdateCheckResult> baseResult) {
        // getResult() and its list are dereferenced directly, so the response envelope must carry
        // both a result and a list.
        List<AppUpdateCheckResult.Container> containers = baseResult.getResult().getList();
        // Raw list of maps that keeps the order of the containers; an empty server list still
        // reaches onComplete, as an empty list.
        List lists = new ArrayList();
        for (AppUpdateCheckResult.Container container : containers) {
            lists.add(Util.convertAppUpdateInfoToMap(container));
        }
        listener.onComplete(lists);
    }
}
