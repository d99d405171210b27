/*
 * Gson type token for BaseResult of UserInfoGetResult. getType() gives the parsed type needed by
 * handlers such as SearchUserByAccountHandler2. The manager reference is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;

public final class UserInfoResultTypeToken
    extends TypeToken<BaseResult<UserInfoGetResult>>
{

    public UserInfoResultTypeToken(MSmartUserUserManagerImpl msmartuserusermanagerimpl)
    {
        super();
        userManager = msmartuserusermanagerimpl;
    }

    final MSmartUserUserManagerImpl userManager;
}
