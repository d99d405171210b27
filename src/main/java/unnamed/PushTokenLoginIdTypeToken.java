/*
 * Gson TypeToken subclass that yields the runtime Type BaseResult<LoginIdResult> for the login-id
 * handler of LoginWithPushTokenTask2; the task field is only held.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.LoginIdResult;

final class PushTokenLoginIdTypeToken extends TypeToken<BaseResult<LoginIdResult>> {
    final LoginWithPushTokenTask2 task;

    PushTokenLoginIdTypeToken(LoginWithPushTokenTask2 task) {
        this.task = task;
    }
}
