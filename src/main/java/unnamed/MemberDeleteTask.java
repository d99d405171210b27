/*
 * Deletes a member from a family off the main thread and reports the outcome to an MSmartListener.
 * deleteMember runs two synchronous requests in order: first the member list, whose handler sets
 * memberFound when the user id appears, then the delete request. The handlers report back only
 * through the memberFound and error fields. They must therefore run before SyncClient.post
 * returns, or the checks after each call would not see their results. onPostExecute calls
 * onComplete when the result is null and onError otherwise.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

/**
 * 删除成员命令异步任务
 */
public final class MemberDeleteTask extends AsyncTask<Void, Void, MSmartError> {
	final MSmartFamilyManagerImpl manager;
	final String familyId;
	final String userId;
	final MSmartListener listener;
	boolean memberFound = false;// 成员列表中是否找到该用户
	/**
	 * Set by the response handlers on failure; null means no request so far has failed.
	 */
	MSmartError error = null;

	public MemberDeleteTask(MSmartFamilyManagerImpl manager, String familyId, String userId, MSmartListener listener) {
		super();
		this.manager = manager;
		this.familyId = familyId;
		this.userId = userId;
		this.listener = listener;
	}

	@Override
	protected MSmartError doInBackground(Void... params) {
		return deleteMember();
	}

	@Override
	protected void onPostExecute(MSmartError error) {
		super.onPostExecute(error);
		if (error == null) {
			listener.onComplete();
		} else {
			listener.onError(error.getErrorCode(), error.getErrorMsg());
		}
	}

	private MSmartError deleteMember() {
		try {
			SyncClient.post(Urls.command_get_homegroup_member, MSmartFamilyManagerImpl.getFamilyRequest(manager).getFamilyMemberList(familyId),
					new MemberListResponseHandler(this, new MemberListTypeToken(this).getType()));

			// If the list request failed, memberFound stays false and the else branch returns
			// the list error.
			if (memberFound) {
				SyncClient.post(Urls.command_homegroup_member_delete, MSmartFamilyManagerImpl.getFamilyRequest(manager).familyMemberDelete(familyId, userId),
						new MemberDeleteResponseHandler(this, new MemberDeleteTypeToken(this).getType()), error);
			} else {
				if (error != null) {
					return error;
				}
				// When the list request succeeded but the user is absent, the local user and
				// family-user rows are still removed and error 7018 is returned, so the listener
				// gets onError even though the local data was cleared.
				MSmartFamilyManagerImpl.getUserDB().deleteUser(Long.valueOf(userId));
				MSmartFamilyManagerImpl.getFamilyUserDB().deleteFamilyUser(Long.valueOf(familyId), Long.valueOf(userId));
				return new MSmartError(7018);
			}
		} catch (MSmartError e) {
			// An MSmartError thrown by either post call becomes the task result directly.
			return e;
		}
		// Reached only after the delete request; null here means success.
		return error;
	}
}
