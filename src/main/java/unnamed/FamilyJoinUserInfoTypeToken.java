/*
 * Supplies BaseResult<UserInfoGetResult> as a runtime type to FamilyJoinUserInfoHandler through
 * getType(); the task reference is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;

final class FamilyJoinUserInfoTypeToken extends TypeToken<BaseResult<UserInfoGetResult>>
{
    final FamilyJoinTask task;

    FamilyJoinUserInfoTypeToken(FamilyJoinTask task)
    {
        super();
        this.task = task;
    }
}
