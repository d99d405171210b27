/*
 * Ends a family request by calling releaseTransport on the manager and then onComplete on the
 * listener, taking the same two steps whether the request failed or succeeded.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

/**
 * 无论请求成功与否, 都先做清理再通知调用者完成
 */
public final class FamilyRefreshHandler extends BaseJsonHttpResponseHandler<Void> {

    final MSmartFamilyUserManagerImpl manager;
    final MSmartListener listener;
    
    public FamilyRefreshHandler(MSmartFamilyUserManagerImpl manager,
            Type type, MSmartListener listener) {
        super(type);
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onFailure(MSmartError error) {
        // The error is dropped here: the listener gets onComplete, not onError, so it cannot tell
        // a failed request from a successful one.
        MSmartFamilyUserManagerImpl.releaseTransport(manager);
        listener.onComplete();
    }

    @Override
    public void onSuccess(String response, BaseResult rawJsonResponse) {
        MSmartFamilyUserManagerImpl.releaseTransport(manager);
        listener.onComplete();
    }

}
