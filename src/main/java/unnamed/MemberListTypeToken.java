/*
 * Gson TypeToken yielding BaseResult<HomeMemberGetResult>, the body type MemberListResponseHandler
 * parses; holds the owning task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;

final class MemberListTypeToken extends TypeToken<BaseResult<HomeMemberGetResult>> {
	final MemberDeleteTask task;

	MemberListTypeToken(MemberDeleteTask task) {
		super();
		this.task = task;
	}
}
