/*
 * Forwards the outcome of a family request straight to an MSmartListener: a failure becomes
 * onError with the error's code and message, and a success becomes onComplete with the response
 * body ignored. Nothing is logged and the manager is not called in either path.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class FamilyErrorNotifyHandler extends
        BaseJsonHttpResponseHandler<Void> {

    final MSmartFamilyUserManagerImpl manager;
    final MSmartListener listener;
    
    public FamilyErrorNotifyHandler(MSmartFamilyUserManagerImpl manager, Type type, MSmartListener listener) {
        super(type);
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onFailure(MSmartError error) {
        listener.onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onSuccess(String response, BaseResult rawJsonResponse) {
        listener.onComplete();
    }

}
