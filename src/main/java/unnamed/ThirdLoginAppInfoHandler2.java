/*
 * Handles the third-party login response for ThirdLoginAppInfoTask3 and shares state through that
 * task. A failure goes into task.error. On success, the result is kept in task.appInfo so the task
 * can later build its listener map. The success path then derives a data key and saves the session
 * id, user id, data key and nickname to shared preferences. It also updates the in-memory session
 * id and writes user and account records.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataAccount;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ThirdLoginAppInfoResult;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.EncodeAndDecodeUtils;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;

import java.lang.reflect.Type;

final class ThirdLoginAppInfoHandler2 extends BaseJsonHttpResponseHandler<ThirdLoginAppInfoResult> {
    
    final ThirdLoginAppInfoTask3 task;
    
    ThirdLoginAppInfoHandler2(ThirdLoginAppInfoTask3 task, Type type) {
        super(type);
        this.task = task;
    }

    @Override
    public void onFailure(MSmartError error) {
        // Only records the error; the task reports it from onPostExecute.
        task.error = error;
    }

    @Override
    public void onSuccess(String content, BaseResult<ThirdLoginAppInfoResult> baseResult) {

        // Stored first so onPostExecute can pass it to the map converter together with platform
        // and openId.
        task.appInfo = baseResult.getResult();

        String accessToken = task.appInfo.getAccessToken();
        // The key is computed from the returned access token and the SDK app key; the token itself
        // is not saved.
        String dataKey = EncodeAndDecodeUtils.getInstance().daesWithKey(accessToken, MSmartUserUserManagerImpl.getSdk(task.userManager).getAppKey());

        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(task.userManager), Const.SP_KEY_SESSION_ID, task.appInfo.getSessionId());
        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(task.userManager), Const.SP_KEY_USER_ID, task.appInfo.getUserId());
        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(task.userManager), Const.SP_KEY_DATA_KEY, dataKey);
        // Unlike the email login handler, this path also saves the nickname to preferences.
        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(task.userManager), Const.SP_KEY_USER_NICK_NAME, task.appInfo.getNickName());

        // Keeps the in-memory session id equal to the value just written to preferences.
        MSmartUserUserManagerImpl.setSessionId(task.appInfo.getSessionId());

        // The user row takes its email and nickname from the response, not from the caller's
        // input.
        DataUser u = new DataUser(task.appInfo.getUserId(), task.appInfo.getEmail(), task.appInfo.getNickName());
        LogUtils.d("MSmartUserUserManagerImpl", "第三方手机号登录成功，更新数据库:" + MSmartUserUserManagerImpl.getUserDB().insertUser(u.getUserEntity()));

        // The account row is keyed by the returned user id converted to long.
        DataAccount account = new DataAccount(task.appInfo.getUserId().longValue(), task.appInfo.getEmail(), "123456");
        DBManager.getInstance().getAccountDB().insertDataAccount(account);
    }
}
