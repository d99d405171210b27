/*
 * Passes a family request's outcome to an MSmartListener and does nothing else: a failure calls
 * onError with the error code and message, and a success calls onComplete. The response string and
 * the parsed BaseResult are not read, so only success or failure reaches the caller.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

/**
 * 简易返回结果的网络回调处理, 成功和失败只返回给调用者
 */
public final class FamilySimpleHandler extends BaseJsonHttpResponseHandler<Void> {

    final MSmartFamilyUserManagerImpl manager;
    final MSmartListener listener;
    
    public FamilySimpleHandler(MSmartFamilyUserManagerImpl manager,
            Type type, MSmartListener listener) {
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
