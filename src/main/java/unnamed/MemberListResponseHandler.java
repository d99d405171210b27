/*
 * Checks whether the MemberDeleteTask's user appears in the fetched member list and sets
 * memberFound if so; a failure is stored on the task's error field without logging.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;

import java.lang.reflect.Type;

/**
 * 家庭成员列表回调类
 */
final class MemberListResponseHandler extends BaseJsonHttpResponseHandler<HomeMemberGetResult> {
	final MemberDeleteTask task;

	MemberListResponseHandler(MemberDeleteTask task, Type type) {
		super(type);
		this.task = task;
	}

	@Override
	public final void onFailure(MSmartError e) {
		task.error = e;
	}

	@Override
	public final void onSuccess(String s, BaseResult<HomeMemberGetResult> baseResult) {
		for (HomeMemberGetResult.Container item : baseResult.getResult().getList()) {
			// Ids are compared as strings, so a task userId of "0042" would not match server id
			// 42; the loop stops at the first match.
			if (String.valueOf(item.getUserId()).equals(task.userId)) {
				task.memberFound = true;
				break;
			}
		}
	}
}
