/*
 * Receives the parsed reply to a FamilyAppToBaseTask post and writes the outcome into that task's
 * package-private fields: the result on success, the error on failure. The task reads these fields
 * once the post returns, and it treats a null error as success.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.AppToBaseDataTransmitResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class FamilyAppToBaseHandler extends BaseJsonHttpResponseHandler<AppToBaseDataTransmitResult> {
    final FamilyAppToBaseTask task;

    FamilyAppToBaseHandler(FamilyAppToBaseTask familyAppToBaseTask, Type type) {
        super(type);
        this.task = familyAppToBaseTask;
    }

    @Override
    public final void onSuccess(String str, BaseResult<AppToBaseDataTransmitResult> result) {
        LogUtils.i("TAG", "Post request to app server success! ");
        this.task.result = result.getResult();
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        // Setting error is what makes the task's doInBackground return non-null, which sends
        // onPostExecute down its failure path.
        this.task.error = mSmartError;
        LogUtils.e("TAG", new StringBuilder("Post request to app server failed! errorCode: ").append(mSmartError.getErrorCode()).append(" error message: ").append(mSmartError.getErrorMsg()).toString());
    }
}
