/*
 * Handles the server reply to deleting a family member for a MemberDeleteTask. On success it
 * removes the user record and that user's link to the task's family from the local databases. On
 * failure it logs and stores the error on the task, whose final return then passes it back.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;

/**
 * 删除家庭成员回调类
 */
final class MemberDeleteResponseHandler extends BaseJsonHttpResponseHandler<Void> {
	final MemberDeleteTask task;

	MemberDeleteResponseHandler(MemberDeleteTask task, Type type) {
		super(type);
		this.task = task;
	}

	@Override
	public final void onFailure(MSmartError e) {
		LogUtils.e("MSmartFamilyManagerImpl", "delete family member failed : code = " + e.getErrorCode() + " | msg= " + e.getErrorMsg());
		task.error = e;
	}

	@Override
	public final void onSuccess(String s, BaseResult<Void> userResult) {
		// 删除数据库
		MSmartFamilyManagerImpl.getUserDB().deleteUser(Long.valueOf(task.userId));
		MSmartFamilyManagerImpl.getFamilyUserDB().deleteFamilyUser(Long.valueOf(task.familyId), Long.valueOf(task.userId));
		LogUtils.i("MSmartFamilyManagerImpl", "delete family memmber success！");
	}
}
