/*
 * Handles the login-id response for LoginWithPushTokenTask2 the same way AppLoginIdHandler does
 * for the app-info login. A failure is recorded in the task's error field, and a success writes
 * the returned login id to shared preferences under SP_KEY_LOGIN_ID.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.LoginIdResult;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;

import java.lang.reflect.Type;

final class UserLoginIdHandler extends BaseJsonHttpResponseHandler<LoginIdResult> {

    final LoginWithPushTokenTask2 task;

    UserLoginIdHandler(LoginWithPushTokenTask2 loginWithPushTokenTask2, Type responseType) {
        super(responseType);
        this.task = loginWithPushTokenTask2;
    }

    @Override
    public final void onFailure(MSmartError err) {
        this.task.error = err;
    }

    @Override
    public final void onSuccess(String rawJsonData, BaseResult<LoginIdResult> response) {
        // The preferences context comes from the manager held by the task, and a success leaves
        // the task's error field unchanged.
        SharedPreferencesUtils.setParam(
                MSmartUserUserManagerImpl.getContext(this.task.manager),
                Const.SP_KEY_LOGIN_ID,
                response.getResult().getLoginId());
    }

}
