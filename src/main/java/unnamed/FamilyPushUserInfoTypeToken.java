/*
 * Gives handlers that parse BaseResult<UserInfoGetResult>, such as FamilyPushLoginResponseHandler,
 * the runtime type through getType(); the manager reference is stored but not read in this class.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.middleware.push.family.MSmartFamilyPushManagerImpl;

public final class FamilyPushUserInfoTypeToken extends TypeToken<BaseResult<UserInfoGetResult>>
{
    final MSmartFamilyPushManagerImpl familyPushManager;

    public FamilyPushUserInfoTypeToken(MSmartFamilyPushManagerImpl familyPushManager)
    {
        super();
        this.familyPushManager = familyPushManager;
    }
}
