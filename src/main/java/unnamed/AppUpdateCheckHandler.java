/*
 * Turns the response of an app-update check into a list callback on an MSmartListListener. The
 * base handler parses the body with the Type given to the constructor, such as the one from
 * AppUpdateCheckTypeToken. On success each entry of the result's list becomes a map, and on
 * failure the error is logged and forwarded.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.AppUpdateCheckResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class AppUpdateCheckHandler extends BaseJsonHttpResponseHandler<AppUpdateCheckResult> {
    final MSmartListListener listener;
    final MSmartFamilyUserManagerImpl manager;

    public AppUpdateCheckHandler(MSmartFamilyUserManagerImpl manager, Type type, MSmartListListener listener) {
        super(type);
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyUserManagerImpl", "query app update info failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public final void onSuccess(String response, BaseResult<AppUpdateCheckResult> result) {
        // Entries are converted in the order the result list gives them, so the listener gets one
        // map per container; an empty list yields an empty list, not an error.
        List list = new ArrayList();
        for(AppUpdateCheckResult.Container container : result.getResult().getList()) {
            list.add(Util.convertAppUpdateInfoToMap(container));
        }

        this.listener.onComplete(list);
    }
}
