/*
 * Adapts an HTTP JSON response that has no result payload to an MSmartListener. Failures pass the
 * error's code and message to onError, and successes call onComplete without reading anything from
 * the body.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class ListenerResponseHandler2 extends BaseJsonHttpResponseHandler<Void> {

    final MSmartListener listener;

    final MSmartUserUserManagerImpl manager;

    public ListenerResponseHandler2(MSmartUserUserManagerImpl manager, Type responseType, MSmartListener listener) {
        super(responseType);
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onFailure(MSmartError err) {
        // The MSmartError object itself is not handed on; the listener receives only its code and
        // message.
        this.listener.onError(err.getErrorCode(), err.getErrorMsg());
    }

    @Override
    public final void onSuccess(String rawJsonData, BaseResult response) {
        this.listener.onComplete();
    }

}
