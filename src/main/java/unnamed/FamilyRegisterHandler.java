/*
 * Handles the reply to a registration request. On failure it logs the full error text under the
 * family manager's tag and reports the code and message to the listener's onError. On success it
 * calls onComplete without reading the response.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

/**
 * 注册返回结果的网络回调处理器
 */
public final class FamilyRegisterHandler extends BaseJsonHttpResponseHandler<Void> {

    final MSmartFamilyUserManagerImpl manager;
    final MSmartListener listener;
    
    public FamilyRegisterHandler(MSmartFamilyUserManagerImpl manager,
            Type type, MSmartListener listener) {
        super(type);
        this.manager = manager;
        this.listener = listener;
    }
    
    
    @Override
    public void onFailure(MSmartError error) {
        // The log line uses error.toString(), not the separate code and message fields that are
        // passed to the listener below.
        LogUtils.e("MSmartFamilyUserManagerImpl", "registerWithEmail failed : " + error.toString());
        listener.onError(error.getErrorCode(), error.getErrorMsg());
    }
    
    @Override
    public void onSuccess(String response, BaseResult rawJsonResponse) {
        listener.onComplete();
    }

}
