/*
 * Handles the login response for a LoginWithPushTokenTask. A failure is stored on the task's error
 * field. A success persists the session: session ID, user ID, a derived data key and the nickname
 * go to shared preferences, the manager's static session ID is set, and a user row and an account
 * row are inserted into the local databases.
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
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.lang.reflect.Type;

final class FamilyUserLoginHandler extends BaseJsonHttpResponseHandler<UserLoginResult> {

    /**
     * Task whose error field this handler sets and whose manager, account and password it reads.
     */
    final LoginWithPushTokenTask owner;

    FamilyUserLoginHandler(LoginWithPushTokenTask owner, Type type) {
        super(type);
        this.owner = owner;
    }

    @Override
    public final void onFailure(MSmartError error) {
        this.owner.error = error;
    }

    @Override
    public final void onSuccess(String response, BaseResult<UserLoginResult> result) {
        UserLoginResult loginResult = result.getResult();
        // The stored data key is daesWithKey applied to the access token with the SDK's app key;
        // the raw token itself is not saved.
        String dataKey = EncodeAndDecodeUtils.getInstance().daesWithKey(loginResult.getAccessToken(), MSmartFamilyUserManagerImpl.getSdk(this.owner.manager).getAppKey());
        SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(this.owner.manager), Const.SP_KEY_SESSION_ID, loginResult.getSessionId());
        SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(this.owner.manager), Const.SP_KEY_USER_ID, loginResult.getUserId());
        SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(this.owner.manager), Const.SP_KEY_DATA_KEY, dataKey);
        SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(this.owner.manager), Const.SP_KEY_USER_NICK_NAME, loginResult.getNickname());
        // Sets the session ID on the manager as well as in preferences, so it is available without
        // reading preferences back.
        MSmartFamilyUserManagerImpl.setSessionId(loginResult.getSessionId());
        DataUser user = new DataUser(loginResult.getUserId(), this.owner.account, loginResult.getNickname());
        // The user row combines the server's user ID and nickname with the account the task was
        // given; the insert result is logged.
        LogUtils.d("MSmartFamilyUserManagerImpl", "Acme手机号登录成功，更新数据库:" + MSmartFamilyUserManagerImpl.getUserDB().insertUser(user.getUserEntity()));
        // The account row pairs the numeric user ID with the account and password held by the
        // task.
        DataAccount dataAccount = new DataAccount(loginResult.getUserId().longValue(), this.owner.account, this.owner.password);
        DBManager.getInstance().getAccountDB().insertDataAccount(dataAccount);
    }
}
