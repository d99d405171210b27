/*
 * Handles the login reply for LoginMideaTask, which decides the outcome from its error field after
 * the call returns. On success it derives a data key from the access token and the SDK app key. It
 * then saves session id, user id, data key and nickname to shared preferences and publishes the
 * session id. Last, it records the user and the account in their databases.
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

final class LoginHandler extends BaseJsonHttpResponseHandler<UserLoginResult> {
	final LoginMideaTask owner;

	LoginHandler(final LoginMideaTask owner, final Type type) {
		super(type);
		this.owner = owner;
	}

	/**
	 * Only records the error; the task reports it to the listener later, so nothing is logged or
	 * signalled here.
	 */
	@Override
	public final void onFailure(final MSmartError error) {
		this.owner.error = error;
	}

	/**
	 * Never touches owner.error, so a null error after the call means the login succeeded.
	 */
	@Override
	public final void onSuccess(final String statusCode,
			final BaseResult<UserLoginResult> result) {
		final UserLoginResult res = result.getResult();

		// daesWithKey combines the access token with the SDK's app key; the result, not the token,
		// is what gets stored.
		final String dataKey = EncodeAndDecodeUtils.getInstance().daesWithKey(
				res.getAccessToken(),
				MSmartFamilyUserManagerImpl.getSdk(this.owner.manager)
						.getAppKey());

		SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(this.owner.manager),
				Const.SP_KEY_SESSION_ID, res.getSessionId());// 登录验证的id值
		SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(this.owner.manager),
				Const.SP_KEY_USER_ID, res.getUserId());// 用户的id值
		SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(this.owner.manager),
				Const.SP_KEY_DATA_KEY, dataKey);
		SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(this.owner.manager),
				Const.SP_KEY_USER_NICK_NAME, res.getNickname());// 用户昵称
		// Kept in the manager as well as in preferences.
		MSmartFamilyUserManagerImpl.setSessionId(res.getSessionId());
		final DataUser user = new DataUser(res.getUserId(),
				this.owner.account,
				res.getNickname());

		LogUtils.d("MSmartFamilyUserManagerImpl", "第三方手机号登录成功，更新数据库:"
				+ MSmartFamilyUserManagerImpl.getUserDB().insertUser(user.getUserEntity()));

		// 将account录入accountDB
		final DataAccount dataAccount = new DataAccount(res.getUserId(),
				this.owner.account, this.owner.key);
		// The account record pairs the user id with the task's account and key; the password is
		// not part of it.
		DBManager.getInstance().getAccountDB()
				.insertDataAccount(dataAccount);

	}
}
