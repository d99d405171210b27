/*
 * Handles the reply to the invitation that InviteMemberTask sends when the account is not yet a
 * member. A failure is logged and stored as the task's error.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class InviteMemberResultHandler extends BaseJsonHttpResponseHandler<Void> {
    final InviteMemberTask owner;

    InviteMemberResultHandler(InviteMemberTask task, Type type) {
        super(type);
        owner = task;
    }

    @Override
    public void onFailure(MSmartError msmartError)
    {
        LogUtils.e("MSmartFamilyManagerImpl", (new StringBuilder("invite family failed : code = ")).append(msmartError.getErrorCode()).append(" | msg= ").append(msmartError.getErrorMsg()).toString());
        owner.error = msmartError;
    }

    /**
     * Nothing to do here: the task's error stays as it was, and a null error is reported as
     * success.
     */
    @Override
    public void onSuccess(String s, BaseResult<Void> baseresult)
    {
    }
}
