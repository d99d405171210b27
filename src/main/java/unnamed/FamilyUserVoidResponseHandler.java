/*
 * Passes the outcome of a family-user request with no result payload straight to an
 * MSmartListener. A failure sends the error's code and message to onError; any success calls
 * onComplete without reading the response or its result.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

public final class FamilyUserVoidResponseHandler extends BaseJsonHttpResponseHandler<Void> {

    final MSmartListener listener;
    final MSmartFamilyUserManagerImpl manager;

    public FamilyUserVoidResponseHandler(MSmartFamilyUserManagerImpl manager, Type type, MSmartListener listener) {
        super(type);
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onFailure(MSmartError error) {
        // Code and message are forwarded unchanged, with no logging here.
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public final void onSuccess(String response, BaseResult result) {
        this.listener.onComplete();
    }
}
