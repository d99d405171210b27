/*
 * Handles the response to a request that changes the user's mobile number and reports the outcome
 * to an MSmartListener. Both branches log under the manager's tag. Failure logs the code and
 * message as separate fields, then forwards them to onError. Success logs a fixed line and calls
 * onComplete, ignoring the body and the parsed result.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class ModifyUserMobileHandler2 extends BaseJsonHttpResponseHandler<Void>
{

    public ModifyUserMobileHandler2(MSmartUserUserManagerImpl msmartuserusermanagerimpl, Type type, MSmartListener msmartlistener)
    {
        super(type);
        userManager = msmartuserusermanagerimpl;
        listener = msmartlistener;
    }

    public final void onFailure(MSmartError msmarterror)
    {
        // The log line is built from getErrorCode and getErrorMsg, so it reads as "code = <code> |
        // msg= <message>" rather than the error's toString form.
        LogUtils.e("MSmartUserUserManagerImpl", (new StringBuilder("modifyUserMobile failed : code = ")).append(msmarterror.getErrorCode()).append(" | msg= ").append(msmarterror.getErrorMsg()).toString());
        listener.onError(msmarterror.getErrorCode(), msmarterror.getErrorMsg());
    }

    public final void onSuccess(String s, BaseResult baseresult)
    {
        LogUtils.i("MSmartUserUserManagerImpl", "modifyUserMobile success! ");
        listener.onComplete();
    }

    final MSmartListener listener;
    final MSmartUserUserManagerImpl userManager;
}
