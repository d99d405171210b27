/*
 * Gson type token capturing BaseResult<UserLoginResult>, giving UserLoginResponseHandler the full
 * generic type it needs to parse the login response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserLoginResult;

final class UserLoginResultType extends TypeToken<BaseResult<UserLoginResult>> {

    final LoginWithPushTokenTask2 task;

    UserLoginResultType(LoginWithPushTokenTask2 loginWithPushTokenTask2) {
        super();
        this.task = loginWithPushTokenTask2;
    }

}
