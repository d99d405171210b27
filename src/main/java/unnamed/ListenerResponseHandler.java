/*
 * Maps the outcome of a JSON HTTP request with no result payload onto an MSmartListener. A failure
 * is split into its error code and message for onError, and a success just calls onComplete. The
 * Type from the constructor goes to the base handler, and the manager reference is stored but not
 * read here.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class ListenerResponseHandler extends BaseJsonHttpResponseHandler<Void>
{

    public ListenerResponseHandler(MSmartUserUserManagerImpl msmartuserusermanagerimpl, Type type, MSmartListener msmartlistener)
    {
        super(type);
        userManager = msmartuserusermanagerimpl;
        listener = msmartlistener;
    }

    public final void onFailure(MSmartError msmarterror)
    {
        listener.onError(msmarterror.getErrorCode(), msmarterror.getErrorMsg());
    }

    /**
     * The raw response text and the parsed BaseResult are both ignored, so the listener learns
     * only that the call succeeded.
     */
    public final void onSuccess(String s, BaseResult baseresult)
    {
        listener.onComplete();
    }

    final MSmartListener listener;
    final MSmartUserUserManagerImpl userManager;
}
