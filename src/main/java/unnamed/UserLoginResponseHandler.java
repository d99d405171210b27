/*
 * Handles the login response for LoginWithPushTokenTask2. A failure is stored in the task's error
 * field. A success persists the session: the session id, the user id and the token decrypted with
 * the SDK app key go to shared preferences. The session id is also set on
 * MSmartUserUserManagerImpl, and the user and the account are inserted into local databases.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataAccount;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserLoginResult;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.EncodeAndDecodeUtils;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;

import java.lang.reflect.Type;

final class UserLoginResponseHandler extends BaseJsonHttpResponseHandler<UserLoginResult> {

    final LoginWithPushTokenTask2 task;

    UserLoginResponseHandler(LoginWithPushTokenTask2 loginWithPushTokenTask2, Type responseType) {

        super(responseType);
        this.task = loginWithPushTokenTask2;
    }

    @Override
    public final void onFailure(MSmartError err) {
        this.task.error = err;
    }

    @Override
    public final void onSuccess(String rawJsonData, BaseResult<UserLoginResult> response) {
        // Unlike UserLoginAppInfoHandler, this handler keeps the result in a local variable and
        // does not store it on the task, so only what is persisted here outlives this call.
        UserLoginResult result = response.getResult();
        // The access token is decrypted with the app key and stored as the data key
        String accessToken = EncodeAndDecodeUtils.getInstance().daesWithKey(result.getAccessToken(),
                MSmartUserUserManagerImpl.getSdk(this.task.manager).getAppKey());
        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(this.task.manager), Const.SP_KEY_SESSION_ID, result.getSessionId());
        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(this.task.manager), Const.SP_KEY_USER_ID, result.getUserId());
        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(this.task.manager), Const.SP_KEY_DATA_KEY, accessToken);
        MSmartUserUserManagerImpl.setSessionId(result.getSessionId());
        // The stored user combines the returned id and nickname with the account name the task was
        // given, not an account name from the response.
        DataUser user = new DataUser(result.getUserId(), this.task.account, result.getNickname());
        LogUtils.d("MSmartUserUserManagerImpl", "美居手机号登录成功，更新数据库:" +
                MSmartUserUserManagerImpl.getUserDB().insertUser(user.getUserEntity()));
        // The account record saves the task's password alongside the returned user id and the
        // account.
        DataAccount dataAcc = new DataAccount(result.getUserId(), this.task.account, this.task.password);
        DBManager.getInstance().getAccountDB().insertDataAccount(dataAcc);
    }

}
