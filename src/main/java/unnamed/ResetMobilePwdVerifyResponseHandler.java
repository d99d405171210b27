/*
 * Handles the verify step of a mobile password reset for ResetMobilePasswordTask2. A failure is
 * logged and stored as the task's error. A success copies the server's reset ID into the task,
 * where the following reset request reads it.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ResetMobilePwdVerify;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class ResetMobilePwdVerifyResponseHandler extends BaseJsonHttpResponseHandler<ResetMobilePwdVerify> {

    final ResetMobilePasswordTask2 owner;

    ResetMobilePwdVerifyResponseHandler(ResetMobilePasswordTask2 owner, Type type) {
        super(type);
        this.owner = owner;
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("MSmartUserUserManagerImpl", "reset mobile verify : " + error.toString());
        // Storing the error on the task is how doInBackground learns of the failure.
        this.owner.error = error;
    }

    @Override
    public final void onSuccess(String response, BaseResult<ResetMobilePwdVerify> result) {
        this.owner.resetId = result.getResult().getResetId();
    }
}
