/*
 * Handles the session refresh response for UpdateSessionTask. The body carries no result data, so
 * a success is only logged. A failure is stored in task.error and logged, so the task can report
 * it after its blocking post returns.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class UpdateSessionHandler extends BaseJsonHttpResponseHandler<Void> {
    
    final UpdateSessionTask task;
    
    UpdateSessionHandler(UpdateSessionTask task, Type type) {
        super(type);
        this.task = task;
    }

    @Override
    public void onFailure(MSmartError error) {
        // Setting this field is what makes the task call onError instead of onComplete.
        task.error = error;
        LogUtils.d("MSmartUserUserManagerImpl", "updateUserSession failed , errorCode = " + error.getErrorCode() + ", errorMessage = " + error.getErrorMsg());
    }

    @Override
    public void onSuccess(String content, BaseResult<Void> baseResult) {
        LogUtils.d("MSmartUserUserManagerImpl", "updateUserSession success");
    }
}
