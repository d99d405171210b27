/*
 * Gson type token whose getType() gives BaseResult<UserLoginAppInfoResult>, so the app-info login
 * response can be parsed; it holds its FamilyLoginTask.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserLoginAppInfoResult;

final class LoginAppInfoTypeToken extends TypeToken<BaseResult<UserLoginAppInfoResult>> {

    final FamilyLoginTask owner;

    LoginAppInfoTypeToken(FamilyLoginTask owner) {
        super();
        this.owner = owner;
    }
}
