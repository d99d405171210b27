/*
 * Handles the reply to the app-info login posted by ThirdLoginAppInfoAltTask and records the
 * outcome in that task's error and result fields, which the task reads after the post returns. On
 * failure it stores only the error. On success it keeps the ThirdLoginAppInfoResult and writes the
 * session id, user id, derived data key and nickname to shared preferences. It then sets the
 * manager's static session id and adds the user and an account to the local databases.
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
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.lang.reflect.Type;

final class ThirdLoginAppInfoAltResponseHandler extends BaseJsonHttpResponseHandler<ThirdLoginAppInfoResult> {
	ThirdLoginAppInfoAltResponseHandler(ThirdLoginAppInfoAltTask task, Type type){
		super(type);
		this.task = task;
	}
	final ThirdLoginAppInfoAltTask task;

	@Override
	public final void onFailure(MSmartError error){
		task.error = error;
	}

	@Override
	public final void onSuccess(String arg1,BaseResult<ThirdLoginAppInfoResult> arg2) {
		task.result =arg2.getResult();
		String datakey = EncodeAndDecodeUtils.getInstance().daesWithKey(task.result.getAccessToken(),MSmartFamilyUserManagerImpl.getSdk(task.manager).getAppKey());
		// These preference values are written before the task calls updateData, and they stay
		// written even if that later call returns an error.
		SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(task.manager), Const.SP_KEY_SESSION_ID, task.result.getSessionId());
		SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(task.manager), Const.SP_KEY_USER_ID, task.result.getUserId());
		SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(task.manager), Const.SP_KEY_DATA_KEY, datakey);
		SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(task.manager), Const.SP_KEY_USER_NICK_NAME, task.result.getNickName());

		MSmartFamilyUserManagerImpl.setSessionId(task.result.getSessionId());

		DataUser user = new DataUser(task.result.getUserId(),task.result.getEmail(),task.result.getNickName());
		LogUtils.d("MSmartFamilyUserManagerImpl","第三方手机号登录成功，更新数据库:"+MSmartFamilyUserManagerImpl.getUserDB().insertUser(user.getUserEntity()));
		// The account row takes the user id converted to a long plus the returned email.
		DataAccount account = new DataAccount(task.result.getUserId().longValue(),task.result.getEmail(),"123456");
		DBManager.getInstance().getAccountDB().insertDataAccount(account);
		}
}
