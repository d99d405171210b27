/*
 * Handles the response to a password change by calling an MSmartListener. On failure it logs the
 * error's toString form under the manager's tag, then passes code and message to onError. On
 * success it calls onComplete without reading the response body or the parsed result.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class ModifyPasswordHandler2 extends BaseJsonHttpResponseHandler<Void>
{

    public ModifyPasswordHandler2(MSmartUserUserManagerImpl msmartuserusermanagerimpl, Type type, MSmartListener msmartlistener)
    {
        super(type);
        userManager = msmartuserusermanagerimpl;
        listener = msmartlistener;
    }

    public final void onFailure(MSmartError msmarterror)
    {
        // The log is written before the listener is called, so the failure is recorded even if
        // onError throws.
        LogUtils.e("MSmartUserUserManagerImpl", (new StringBuilder("modifyPassword failed : ")).append(msmarterror.toString()).toString());
        listener.onError(msmarterror.getErrorCode(), msmarterror.getErrorMsg());
    }

    public final void onSuccess(String s, BaseResult baseresult)
    {
        listener.onComplete();
    }

    final MSmartListener listener;
    final MSmartUserUserManagerImpl userManager;
}
