/*
 * Gson TypeToken subclass providing BaseResult<UserLoginResult> as a runtime Type to
 * PushLoginResultHandler; its task field is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserLoginResult;

final class PushUserLoginTypeToken extends TypeToken<BaseResult<UserLoginResult>> {
    final LoginWithPushTask2 task;

    PushUserLoginTypeToken(LoginWithPushTask2 task) {
        this.task = task;
    }
}
