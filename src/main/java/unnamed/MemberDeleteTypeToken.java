/*
 * Gson TypeToken for the raw BaseResult body of the delete reply; it keeps the owning
 * MemberDeleteTask.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class MemberDeleteTypeToken extends TypeToken<BaseResult> {
	final MemberDeleteTask task;

	MemberDeleteTypeToken(MemberDeleteTask task) {
		super();
		this.task = task;
	}
}
