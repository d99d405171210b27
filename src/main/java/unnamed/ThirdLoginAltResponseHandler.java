/*
 * Parses the reply to the request posted by ThirdLoginAltTask and writes the outcome back into
 * that task, which reads its error and result fields once the post returns. A failure only records
 * the error. A success keeps the result and saves the session id, user id, a derived data key and
 * the nickname to shared preferences. It also sets the manager's static session id and inserts a
 * user row and an account row into the local databases.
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
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

import java.lang.reflect.Type;

final class ThirdLoginAltResponseHandler extends BaseJsonHttpResponseHandler<ThirdLoginResult> {
	ThirdLoginAltResponseHandler(ThirdLoginAltTask task,Type type){
		super(type);
		this.task = task;
	}
	final ThirdLoginAltTask task;

	@Override
	public final void onFailure(MSmartError error){
		task.error = error;
	}

	@Override
	public final void onSuccess(String arg1, BaseResult<ThirdLoginResult> arg2) {
		// Assigned first because every later step reads from task.result, and the task later turns
		// it into the listener's map.
		task.result =arg2.getResult();
		// The key comes from the returned access token and the SDK's app key. Only this derived
		// value, not the token itself, is written to preferences.
		String datakey = EncodeAndDecodeUtils.getInstance().daesWithKey(task.result.getAccessToken(),MSmartFamilyUserManagerImpl.getSdk(task.manager).getAppKey());
		SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(task.manager), Const.SP_KEY_SESSION_ID, task.result.getSessionId());
		SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(task.manager), Const.SP_KEY_USER_ID, task.result.getUserId());
		SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(task.manager), Const.SP_KEY_DATA_KEY, datakey);
		SharedPreferencesUtils.setParam(MSmartFamilyUserManagerImpl.getContext(task.manager), Const.SP_KEY_USER_NICK_NAME, task.result.getNickName());

		MSmartFamilyUserManagerImpl.setSessionId(task.result.getSessionId());

		DataUser user = new DataUser(task.result.getUserId(),task.result.getEmail(),task.result.getNickName());
		LogUtils.d("MSmartFamilyUserManagerImpl","第三方手机号登录成功，更新数据库:"+MSmartFamilyUserManagerImpl.getUserDB().insertUser(user.getUserEntity()));
		DataAccount account = new DataAccount(task.result.getUserId().longValue(),task.result.getEmail(),"123456");
		DBManager.getInstance().getAccountDB().insertDataAccount(account);
		}
}
