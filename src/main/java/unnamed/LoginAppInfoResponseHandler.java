/*
 * Handles the app-info login response for FamilyLoginTask, writing into the task so its
 * onPostExecute can report the outcome. A failure sets the task's error. A success stores the
 * parsed result as the task's loginAppInfo, then saves session ID, user ID, a derived data key and
 * nickname to shared preferences, sets the manager's static session ID, and inserts user and
 * account rows into the local databases.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataAccount;
import com.branoro.msmartsdk.common.datas.DataUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserLoginAppInfoResult;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.EncodeAndDecodeUtils;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.lang.reflect.Type;

final class LoginAppInfoResponseHandler extends BaseJsonHttpResponseHandler<UserLoginAppInfoResult> {

    final FamilyLoginTask owner;

    LoginAppInfoResponseHandler(FamilyLoginTask owner, Type type) {
        super(type);
        this.owner = owner;
    }

    @Override
    public final void onFailure(MSmartError error) {
        this.owner.error = error;
    }

    @Override
    public final void onSuccess(String response, BaseResult<UserLoginAppInfoResult> result) {
        // Stored first because every later step reads it from the task, and onPostExecute turns it
        // into the listener's map.
        this.owner.loginAppInfo = result.getResult();
        // The data key is daesWithKey of the access token with the SDK's app key; this derived
        // value, not the token, is what gets saved.
        String dataKey = EncodeAndDecodeUtils.getInstance().daesWithKey(this.owner.loginAppInfo.getAccessToken(), MSmartFamilyUserManagerImpl.getSdk(this.owner.manager).getAppKey());
        SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(this.owner.manager), Const.SP_KEY_SESSION_ID, this.owner.loginAppInfo.getSessionId());
        SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(this.owner.manager), Const.SP_KEY_USER_ID, this.owner.loginAppInfo.getUserId());
        SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(this.owner.manager), Const.SP_KEY_DATA_KEY, dataKey);
        SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(this.owner.manager), Const.SP_KEY_USER_NICK_NAME, this.owner.loginAppInfo.getNickname());
        MSmartFamilyUserManagerImpl.setSessionId(this.owner.loginAppInfo.getSessionId());
        // The user row takes ID and nickname from the server and the account from the task; the
        // insert result is logged.
        DataUser user = new DataUser(this.owner.loginAppInfo.getUserId(), this.owner.account, this.owner.loginAppInfo.getNickname());
        LogUtils.d("MSmartFamilyUserManagerImpl", "Acme手机号登录成功，更新数据库:" + MSmartFamilyUserManagerImpl.getUserDB().insertUser(user.getUserEntity()));
        // The account row pairs the numeric user ID with the account and password the task was
        // created with.
        DataAccount dataAccount = new DataAccount(this.owner.loginAppInfo.getUserId().longValue(), this.owner.account, this.owner.password);
        DBManager.getInstance().getAccountDB().insertDataAccount(dataAccount);
    }
}
