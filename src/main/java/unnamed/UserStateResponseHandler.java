/*
 * Finishes a user-manager request by releasing the manager's transport manager and then calling
 * the listener's onComplete, whichever way the request ends. Failure and success are handled the
 * same way, so this handler never calls onError and the listener cannot tell the two outcomes
 * apart.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class UserStateResponseHandler extends BaseJsonHttpResponseHandler<Void> {

    final MSmartListener listener;
    final MSmartUserUserManagerImpl manager;

    public UserStateResponseHandler(MSmartUserUserManagerImpl manager, Type type, MSmartListener listener) {
        super(type);
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onFailure(MSmartError error) {
        // In both paths the transport manager is released before the listener is called.
        MSmartUserUserManagerImpl.releaseTransportManager(this.manager);
        this.listener.onComplete();
    }

    @Override
    public final void onSuccess(String response, BaseResult result) {
        MSmartUserUserManagerImpl.releaseTransportManager(this.manager);
        this.listener.onComplete();
    }
}
