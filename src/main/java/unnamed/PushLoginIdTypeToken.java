/*
 * Gson TypeToken subclass capturing BaseResult<LoginIdResult> as a runtime Type for
 * PushLoginIdHandler; the task reference is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.LoginIdResult;

final class PushLoginIdTypeToken extends TypeToken<BaseResult<LoginIdResult>> {
    final LoginWithPushTask2 task;

    PushLoginIdTypeToken(LoginWithPushTask2 task) {
        this.task = task;
    }
}
