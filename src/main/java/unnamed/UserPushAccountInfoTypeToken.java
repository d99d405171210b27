/*
 * Subclasses Gson's TypeToken to capture BaseResult<UserInfoGetResult> for account-info requests
 * of user pushes.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.middleware.push.user.MSmartUserPushManagerImpl;

public final class UserPushAccountInfoTypeToken extends TypeToken<BaseResult<UserInfoGetResult>> {

    final MSmartUserPushManagerImpl manager;

    public UserPushAccountInfoTypeToken(MSmartUserPushManagerImpl usermanagerimpl) {
        super();
        manager = usermanagerimpl;
    }
}
