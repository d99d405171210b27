/*
 * Handles the third-party login response for ThirdLoginTask2, storing its outcome in that task. A
 * failure is stored as the task's error. A success keeps the parsed ThirdLoginResult on the task
 * and then persists the session. It derives a data key from the access token and the SDK app key,
 * and writes session id, user id, data key and nickname to shared preferences. It then sets the
 * manager's session id and inserts user and account rows into the local databases.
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

final class ThirdLoginHandler
    extends BaseJsonHttpResponseHandler<ThirdLoginResult>
{

    ThirdLoginHandler(ThirdLoginTask2 thirdlogintask2, Type type)
    {
        super(type);
        owner = thirdlogintask2;
    }

    public final void onFailure(MSmartError msmarterror)
    {
        // Nothing is logged or forwarded here. The task sees the failure only through its error
        // field.
        owner.error = msmarterror;
    }

    public final void onSuccess(String s, BaseResult<ThirdLoginResult> baseresult)
    {
        // The task later passes loginResult to Util to build its listener's map, and every
        // following step reads from it, so it is stored first.
        owner.loginResult = baseresult.getResult();
        // The stored data key is the access token encoded with the app key of the manager's SDK,
        // not the token itself.
        String dataKey = EncodeAndDecodeUtils.getInstance().daesWithKey(owner.loginResult.getAccessToken(), MSmartUserUserManagerImpl.getSdk(owner.userManager).getAppKey());
        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(owner.userManager), Const.SP_KEY_SESSION_ID, owner.loginResult.getSessionId());
        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(owner.userManager), Const.SP_KEY_USER_ID, owner.loginResult.getUserId());
        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(owner.userManager), Const.SP_KEY_DATA_KEY, dataKey);
        SharedPreferencesUtils.setParam(MSmartUserUserManagerImpl.getContext(owner.userManager), Const.SP_KEY_USER_NICK_NAME, owner.loginResult.getNickName());
        // The session id is set through the manager class as well as being kept in shared
        // preferences.
        MSmartUserUserManagerImpl.setSessionId(owner.loginResult.getSessionId());
        DataUser user = new DataUser(owner.loginResult.getUserId(), owner.loginResult.getEmail(), owner.loginResult.getNickName());
        LogUtils.d("MSmartUserUserManagerImpl", (new StringBuilder("\u7B2C\u4E09\u65B9\u624B\u673A\u53F7\u767B\u5F55\u6210\u529F\uFF0C\u66F4\u65B0\u6570\u636E\u5E93:")).append(MSmartUserUserManagerImpl.getUserDB().insertUser(user.getUserEntity())).toString());
        // getUserId is unboxed with longValue for the account row, so a response without a user id
        // throws here.
        DataAccount account = new DataAccount(owner.loginResult.getUserId().longValue(), owner.loginResult.getEmail(), "123456");
        DBManager.getInstance().getAccountDB().insertDataAccount(account);
    }

    final ThirdLoginTask2 owner;
}
