package unnamed;

import com.branoro.msmartsdk.common.externalLibs.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.LoginIdResult;

final class LoginLoginIdTypeToken extends TypeToken<BaseResult<LoginIdResult>> {
    final LoginTask task;

    LoginLoginIdTypeToken(LoginTask task) {
        super();
        this.task = task;
    }
}
