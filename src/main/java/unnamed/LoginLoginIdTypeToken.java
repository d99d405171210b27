/*
 * Captures BaseResult<LoginIdResult> as a Gson TypeToken subclass; LoginTask passes its getType()
 * to LoginLoginIdHandler for parsing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.LoginIdResult;

final class LoginLoginIdTypeToken extends TypeToken<BaseResult<LoginIdResult>> {
    final LoginTask task;

    LoginLoginIdTypeToken(LoginTask task) {
        super();
        this.task = task;
    }
}
