/*
 * Gson type token giving BaseResult<LoginIdResult> so the login-ID response can be parsed; it
 * holds its FamilyLoginTask.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.LoginIdResult;

final class LoginIdTypeToken extends TypeToken<BaseResult<LoginIdResult>> {

    final FamilyLoginTask owner;

    LoginIdTypeToken(FamilyLoginTask owner) {
        super();
        this.owner = owner;
    }
}
