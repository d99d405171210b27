/*
 * Handles the login-id response for LoginTask2. On success it saves the returned login id into
 * shared preferences under the login-id key. On failure it records the error on the task, where
 * doInBackground reads it after both requests.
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

final class LoginIdHandler extends BaseJsonHttpResponseHandler<LoginIdResult> {
    final LoginTask2 task;
    LoginIdHandler(LoginTask2 task, Type type) {
        super(type);
        this.task = task;
    }

    @Override
    public void onSuccess(String response, BaseResult<LoginIdResult> result) {
        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(this.task.manager), Const.SP_KEY_LOGIN_ID, result.getResult().getLoginId());
    }

    @Override
    public void onFailure(MSmartError error) {
        // Overwrites any earlier error on the task; nothing here logs it.
        this.task.error = error;
    }
}
