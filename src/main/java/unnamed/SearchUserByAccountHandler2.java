/*
 * Handles the response to a user search by account. A success is parsed as a BaseResult of
 * UserInfoGetResult, whose payload Util turns into a Map that is handed to the MSmartMapListener.
 * A failure is logged with its code and message as separate fields, then forwarded to the
 * listener's onError.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;
import java.util.Map;

public final class SearchUserByAccountHandler2 extends BaseJsonHttpResponseHandler<UserInfoGetResult>
{

    public SearchUserByAccountHandler2(MSmartUserUserManagerImpl msmartuserusermanagerimpl, Type type, MSmartMapListener msmartmaplistener)
    {
        super(type);
        userManager = msmartuserusermanagerimpl;
        mapListener = msmartmaplistener;
    }

    public final void onFailure(MSmartError msmarterror)
    {
        LogUtils.e("MSmartUserUserManagerImpl", (new StringBuilder("search user by account failed : code = ")).append(msmarterror.getErrorCode()).append(" | msg= ").append(msmarterror.getErrorMsg()).toString());
        mapListener.onError(msmarterror.getErrorCode(), msmarterror.getErrorMsg());
    }

    public final void onSuccess(String s, BaseResult<UserInfoGetResult> baseresult)
    {
        // getResult returns the parsed payload. The map built from it is the only value the
        // listener receives, so its keys and values are set by Util.convertUserInfoGetResultToMap,
        // not by this handler.
        UserInfoGetResult userInfo = baseresult.getResult();
        Map map = Util.convertUserInfoGetResultToMap(userInfo);
        mapListener.onComplete(map);
    }

    final MSmartMapListener mapListener;
    final MSmartUserUserManagerImpl userManager;
}
