/*
 * Gson type token capturing BaseResult<LoginIdResult>, whose getType() gives AppLoginIdHandler the
 * full generic type for parsing the login-id response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.LoginIdResult;

final class LoginIdResultType extends TypeToken<BaseResult<LoginIdResult>> {

    final LoginWithAppInfoTask task;

    LoginIdResultType(LoginWithAppInfoTask loginWithAppInfoTask) {
        super();
        this.task = loginWithAppInfoTask;
    }

}
