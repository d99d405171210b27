/*
 * Handles the login-ID request that LoginWithPushTokenTask sends before its login with push ID and
 * push token. Success saves the returned login ID in shared preferences under SP_KEY_LOGIN_ID.
 * Failure calls no listener but stores the error in the task's error field, where the task sees it
 * after both requests and skips the data update.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.LoginIdResult;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.lang.reflect.Type;

final class LoginWithPushTokenLoginIdHandler extends BaseJsonHttpResponseHandler<LoginIdResult> {
    final LoginWithPushTokenTask task;

    LoginWithPushTokenLoginIdHandler(LoginWithPushTokenTask task, Type type) {
        super(type);
        this.task = task;
    }

    @Override
    public final void onFailure(MSmartError error) {
        this.task.error = error;
    }

    @Override
    public final void onSuccess(String response, BaseResult<LoginIdResult> result) {
        SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(this.task.manager), Const.SP_KEY_LOGIN_ID, result.getResult().getLoginId());
    }
}
