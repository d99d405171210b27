/*
 * Captures BaseResult<UserLoginResult> as a Gson TypeToken subclass; LoginWithPushTask passes its
 * getType() to LoginWithPushUserLoginHandler to parse the login response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserLoginResult;

final class LoginWithPushUserLoginTypeToken extends TypeToken<BaseResult<UserLoginResult>> {
    final LoginWithPushTask task;

    LoginWithPushUserLoginTypeToken(LoginWithPushTask task) {
        super();
        this.task = task;
    }
}
