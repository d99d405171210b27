/*
 * Processes the email login response for MideaLoginTask, using that task as shared state. A
 * failure is stored in task.error, which the task reads after its blocking post returns. A success
 * persists the session, stores user and account records, and leaves error null.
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

final class MideaLoginHandler extends BaseJsonHttpResponseHandler<UserLoginResult> {

    final MideaLoginTask task;

    MideaLoginHandler(MideaLoginTask task, Type type) {
        super(type);
        this.task = task;
    }

    @Override
    public void onFailure(MSmartError error) {
        // Only records the error; no listener is called here, because the task reports it later
        // from onPostExecute.
        task.error = error;
    }

    @Override
    public void onSuccess(String content, BaseResult<UserLoginResult> baseResult) {
        UserLoginResult result = baseResult.getResult();

        String accessToken = result.getAccessToken();
        // The data key is derived from the returned access token and the SDK app key; this key,
        // not the token, is what gets persisted.
        String dataKey = EncodeAndDecodeUtils.getInstance().daesWithKey(accessToken, MSmartUserUserManagerImpl.getSdk(task.userManager).getAppKey());

        // Session id, user id and data key are written to shared preferences so they persist
        // beyond this object.
        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(task.userManager), Const.SP_KEY_SESSION_ID, result.getSessionId());
        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(task.userManager), Const.SP_KEY_USER_ID, result.getUserId());
        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(task.userManager), Const.SP_KEY_DATA_KEY, dataKey);

        // Also updates the session id held in memory by the manager class.
        MSmartUserUserManagerImpl.setSessionId(result.getSessionId());

        // The email comes from the task's input, not from the response; the nickname and user id
        // come from the response.
        DataUser u = new DataUser(result.getUserId(), task.email, result.getNickname());
        LogUtils.d("MSmartUserUserManagerImpl", "第三方手机号登录成功，更新数据库:" + MSmartUserUserManagerImpl.getUserDB().insertUser(u.getUserEntity()));

        // The account row stores the task's password field, which is separate from the
        // loginPassword sent in the request.
        DataAccount account = new DataAccount(result.getUserId().longValue(), task.email, task.password);
        DBManager.getInstance().getAccountDB().insertDataAccount(account);
    }
}
