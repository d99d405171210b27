/*
 * Captures BaseResult<UserLoginResult> as a Gson TypeToken subclass; LoginTask passes its
 * getType() to LoginUserLoginHandler.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserLoginResult;

final class LoginUserLoginTypeToken extends TypeToken<BaseResult<UserLoginResult>> {
    final LoginTask task;

    LoginUserLoginTypeToken(LoginTask task) {
        super();
        this.task = task;
    }
}
