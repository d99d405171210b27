/*
 * Handles the reply to an invitation answer sent by FamilyMemberAddResponseTask. It only stores a
 * failure as the task's error and ignores the body of a successful reply.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

import java.lang.reflect.Type;

final class FamilyMemberAddResponseHandler extends BaseJsonHttpResponseHandler<Void> {
    final FamilyMemberAddResponseTask owner;

    FamilyMemberAddResponseHandler(FamilyMemberAddResponseTask task, Type type) {
        super(type);
        owner = task;
    }

    @Override
    public void onFailure(MSmartError msmartError)
    {
        owner.error = msmartError;
    }

    @Override
    public void onSuccess(String s, BaseResult<Void> baseresult)
    {
    }
}
