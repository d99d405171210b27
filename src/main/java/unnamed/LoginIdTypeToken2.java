/*
 * Gson TypeToken subclass that keeps BaseResult<LoginIdResult> as a runtime Type for
 * LoginIdHandler; the task field is only held.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.LoginIdResult;

final class LoginIdTypeToken2 extends TypeToken<BaseResult<LoginIdResult>> {
    final LoginTask2 task;

    LoginIdTypeToken2(LoginTask2 task) {
        this.task = task;
    }
}
