/*
 * Handles the response of a user-session update for UpdateUserSessionTask, parsed with a Void
 * payload type. Success only writes a log line. Failure logs the code and message and stores the
 * error in the task's error field.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class UpdateSessionResponseHandler extends BaseJsonHttpResponseHandler<Void> {
    final UpdateUserSessionTask task;

    UpdateSessionResponseHandler(UpdateUserSessionTask task, Type type) {
        super(type);
        this.task = task;
    }

    @Override
    public final void onFailure(MSmartError error) {
        this.task.error = error;
        LogUtils.d("MSmartFamilyUserManagerImpl", "updateUserSession faild , errorCode = " + error.getErrorCode() + ", errorMessage = " + error.getErrorMsg());
    }

    @Override
    public final void onSuccess(String response, BaseResult<Void> result) {
        LogUtils.d("MSmartFamilyUserManagerImpl", "updateUserSession success");
    }
}
