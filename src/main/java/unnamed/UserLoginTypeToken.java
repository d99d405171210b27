/*
 * Gson type token giving BaseResult<UserLoginResult>, used to parse the login response of a
 * LoginWithPushTokenTask; it holds that task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserLoginResult;

final class UserLoginTypeToken extends TypeToken<BaseResult<UserLoginResult>> {

    final LoginWithPushTokenTask owner;

    UserLoginTypeToken(LoginWithPushTokenTask owner) {
        super();
        this.owner = owner;
    }
}
