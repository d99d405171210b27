/*
 * Gson type token giving the generic type BaseResult<UserInfoGetResult>, which SearchUserHandler
 * parses the user lookup reply into.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;

final class UserInfoResultToken extends TypeToken<BaseResult<UserInfoGetResult>> {
    final ShareDeviceTask task;

    UserInfoResultToken(ShareDeviceTask shareDeviceTask) {
        this.task = shareDeviceTask;
    }
}
