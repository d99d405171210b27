/*
 * Gson type token capturing BaseResult<UserLoginAppInfoResult>. LoginWithAppInfoTask passes its
 * getType() to UserLoginAppInfoHandler to parse the login response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserLoginAppInfoResult;

final class UserLoginAppInfoResultType extends TypeToken<BaseResult<UserLoginAppInfoResult>> {

    final LoginWithAppInfoTask task;

    UserLoginAppInfoResultType(LoginWithAppInfoTask loginWithAppInfoTask) {
        super();
        this.task = loginWithAppInfoTask;
    }

}
