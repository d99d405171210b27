/*
 * Handles the reply to a modify-user-info request, where the response carries no payload, so it is
 * typed as Void. A failure is logged with its code and message and passed to onError. A success
 * ignores both the body text and the BaseResult and just calls the listener's onComplete with no
 * arguments.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.lang.reflect.Type;

/**
 * @Description 修改用户信息处理类
 */
public final class ModifyUserInfoResponseHandler extends BaseJsonHttpResponseHandler<Void> {

    final MSmartFamilyServerManagerImpl serverManager;
    final MSmartListener listener;
    public ModifyUserInfoResponseHandler(MSmartFamilyServerManagerImpl serverManager, Type type,
                                         MSmartListener listener) {
        super(type);
        this.serverManager = serverManager;
        this.listener = listener;
    }

    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartFamilyServerManagerImpl", new StringBuilder()
                .append("modifyUserInfo failed : errorCode = ")
                .append(error.getErrorCode())
                .append(", errorMsg = ")
                .append(error.getErrorMsg())
                .toString()
        );
        // The listener gets the error code and message unchanged.
        this.listener.onError(error.getErrorCode(), error.getErrorMsg());
    }

    @Override
    public void onSuccess(String s, BaseResult baseResult) {
        // Nothing is read from the response; reaching onSuccess is itself the signal that the
        // change worked.
        this.listener.onComplete();
        return;
    }

}
