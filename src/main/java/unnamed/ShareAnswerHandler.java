/*
 * Handles the reply to the share-answer request in ShareDeviceTask. A failure is stored in the
 * task's error field, which doInBackground returns, while a success only logs.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class ShareAnswerHandler extends BaseJsonHttpResponseHandler<Void> {
    final ShareDeviceTask task;

    ShareAnswerHandler(ShareDeviceTask shareDeviceTask, Type type) {
        super(type);
        this.task = shareDeviceTask;
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        LogUtils.e("MSmartUserDeviceManagerImpl", "responseShareDevice  failed : errorCode = " + mSmartError.getErrorCode() + ", errorMsg = " + mSmartError.getErrorMsg());
        this.task.error = mSmartError;
    }

    @Override
    public final void onSuccess(String s, BaseResult result) {
        // Nothing is written to the task here, so error keeps its earlier value, which is null
        // unless the user lookup failed.
        LogUtils.d("MSmartUserDeviceManagerImpl", "response owner share device success");
    }
}
