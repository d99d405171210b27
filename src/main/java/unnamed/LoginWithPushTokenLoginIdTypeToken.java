/*
 * Captures BaseResult<LoginIdResult> as a Gson TypeToken subclass; LoginWithPushTokenTask passes
 * its getType() to LoginWithPushTokenLoginIdHandler to parse the login-ID response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.LoginIdResult;

final class LoginWithPushTokenLoginIdTypeToken extends TypeToken<BaseResult<LoginIdResult>> {
    final LoginWithPushTokenTask task;

    LoginWithPushTokenLoginIdTypeToken(LoginWithPushTokenTask task) {
        super();
        this.task = task;
    }
}
