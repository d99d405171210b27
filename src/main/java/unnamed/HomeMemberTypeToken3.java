/*
 * Gson TypeToken subclass that yields BaseResult<HomeMemberGetResult>, the body type
 * HomeMemberResponseHandler2 parses; it keeps the owning task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;

final class HomeMemberTypeToken3 extends TypeToken<BaseResult<HomeMemberGetResult>> {
	final FamilyMemberAddResponseTask context;

	HomeMemberTypeToken3(FamilyMemberAddResponseTask task) {
		super();
		context = task;
	}
}
