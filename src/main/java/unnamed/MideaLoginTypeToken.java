/*
 * A Gson type token capturing BaseResult<UserLoginResult> for the email login handler; the task
 * reference plays no part in getType().
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserLoginResult;

final class MideaLoginTypeToken extends TypeToken<BaseResult<UserLoginResult>> {

    final MideaLoginTask task;

    MideaLoginTypeToken(MideaLoginTask task) {
        super();
        this.task = task;
    }
}
