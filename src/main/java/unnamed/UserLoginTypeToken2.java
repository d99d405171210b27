/*
 * Gson TypeToken subclass supplying BaseResult<UserLoginResult> as a runtime Type to
 * LoginResultHandler; the task field is only held.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserLoginResult;

final class UserLoginTypeToken2 extends TypeToken<BaseResult<UserLoginResult>> {
    final LoginTask2 task;

    UserLoginTypeToken2(LoginTask2 task) {
        this.task = task;
    }
}
