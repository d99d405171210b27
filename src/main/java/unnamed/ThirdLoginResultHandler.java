/*
 * Handles a third-party login response for ThirdLoginSimpleTask and writes back into that task. A
 * failure is stored in task.error. A success is stored in task.loginResult and then persisted.
 * Persistence derives a data key from the access token and the SDK app key and saves the session
 * id, user id, data key and nickname to shared preferences. It also updates the in-memory session
 * id and inserts user and account rows.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataAccount;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ThirdLoginResult;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.EncodeAndDecodeUtils;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;

import java.lang.reflect.Type;

final class ThirdLoginResultHandler extends BaseJsonHttpResponseHandler<ThirdLoginResult> {

    final ThirdLoginSimpleTask task;

    ThirdLoginResultHandler(ThirdLoginSimpleTask task, Type type) {
        super(type);
        this.task = task;
    }

    @Override
    public void onFailure(MSmartError error) {
        // No listener is called here; reporting is left to whatever reads this field after the
        // post.
        task.error = error;
    }

    @Override
    public void onSuccess(String content, BaseResult<ThirdLoginResult> baseResult) {
        // Kept on the task so the login result is available from it once the post returns.
        task.loginResult = baseResult.getResult();

        String accessToken = task.loginResult.getAccessToken();
        // The derived data key, not the raw access token, is what goes into preferences.
        String dataKey = EncodeAndDecodeUtils.getInstance().daesWithKey(accessToken, MSmartUserUserManagerImpl.getSdk(task.userManager).getAppKey());

        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(task.userManager), Const.SP_KEY_SESSION_ID, task.loginResult.getSessionId());
        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(task.userManager), Const.SP_KEY_USER_ID, task.loginResult.getUserId());
        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(task.userManager), Const.SP_KEY_DATA_KEY, dataKey);
        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(task.userManager), Const.SP_KEY_USER_NICK_NAME, task.loginResult.getNickName());

        // Updated after the preferences write, so memory and storage hold the same session id.
        MSmartUserUserManagerImpl.setSessionId(task.loginResult.getSessionId());

        // The user and account rows both use the email returned by the server, not any caller
        // input.
        DataUser u = new DataUser(task.loginResult.getUserId(), task.loginResult.getEmail(), task.loginResult.getNickName());
        LogUtils.d("MSmartUserUserManagerImpl", "第三方手机号登录成功，更新数据库:" + MSmartUserUserManagerImpl.getUserDB().insertUser(u.getUserEntity()));

        DataAccount account = new DataAccount(task.loginResult.getUserId().longValue(), task.loginResult.getEmail(), "123456");
        // The account row is keyed by the user id converted to long.
        DBManager.getInstance().getAccountDB().insertDataAccount(account);
    }
}
