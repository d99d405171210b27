/*
 * Passes the member-account lookup back to FamilyJoinTask: success stores the user id and the
 * whole reply on the task, failure stores the error, and nothing is logged.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;

import java.lang.reflect.Type;

final class FamilyJoinUserInfoHandler extends BaseJsonHttpResponseHandler<UserInfoGetResult>
{
    final FamilyJoinTask task;

    FamilyJoinUserInfoHandler(FamilyJoinTask task, Type type)
    {
        super(type);
        this.task = task;
    }

    @Override
    public final void onFailure(MSmartError error)
    {
        task.error = error;
    }

    @Override
    public final void onSuccess(String response, BaseResult<UserInfoGetResult> result)
    {
        // FamilyJoinTask compares this id with the current user id to pick its branch.
        task.userId = result.getResult().getId();
        task.userInfoResult = result;
    }
}
