/*
 * Applies a successful login response for LoginTask2. It persists the session id, user id and a
 * derived data key into shared preferences, publishes the session id on the manager class, and
 * stores the user and the account credentials in the local databases. A failed response only
 * records the error on the task, so none of this state changes.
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

final class LoginResultHandler extends BaseJsonHttpResponseHandler<UserLoginResult> {
    final LoginTask2 task;

    LoginResultHandler(LoginTask2 task, Type type) {
        super(type);
        this.task = task;
    }

    @Override
    public void onSuccess(String response, BaseResult<UserLoginResult> result) {
        UserLoginResult loginResult = result.getResult();
        // The data key is produced by daesWithKey from the access token and the SDK's app key;
        // this result, not the raw token, is what gets stored.
        String dataKey = EncodeAndDecodeUtils.getInstance().daesWithKey(loginResult.getAccessToken(), MSmartUserUserManagerImpl.getSdk(this.task.manager).getAppKey());
        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(this.task.manager), Const.SP_KEY_SESSION_ID, loginResult.getSessionId());
        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(this.task.manager), Const.SP_KEY_USER_ID, loginResult.getUserId());
        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(this.task.manager), Const.SP_KEY_DATA_KEY, dataKey);
        MSmartUserUserManagerImpl.setSessionId(loginResult.getSessionId());
        // The user row pairs the server's user id and nickname with the account name the caller
        // typed.
        DataUser user = new DataUser(loginResult.getUserId(), this.task.account, loginResult.getNickname());
        LogUtils.d("MSmartUserUserManagerImpl", "美居手机号登录成功，更新数据库:" + MSmartUserUserManagerImpl.getUserDB().insertUser(user.getUserEntity()));
        // getUserId() is unboxed here, so the response must carry a user id; the password kept is
        // the one passed to the task.
        DataAccount account = new DataAccount(loginResult.getUserId().longValue(), this.task.account, this.task.password);
        DBManager dbManager = DBManager.getInstance();
        dbManager.getAccountDB().insertDataAccount(account);
    }

    @Override
    public void onFailure(MSmartError error) {
        this.task.error = error;
    }
}
