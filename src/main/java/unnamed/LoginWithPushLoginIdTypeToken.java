/*
 * Captures BaseResult<LoginIdResult> as a Gson TypeToken subclass; LoginWithPushTask passes its
 * getType() to LoginWithPushLoginIdHandler for parsing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.LoginIdResult;

final class LoginWithPushLoginIdTypeToken extends TypeToken<BaseResult<LoginIdResult>> {
    final LoginWithPushTask task;

    LoginWithPushLoginIdTypeToken(LoginWithPushTask task) {
        super();
        this.task = task;
    }
}
