/*
 * Gson TypeToken subclass whose getType() gives BaseResult<ApplianceListGetResult>, the body type
 * ApplianceListResponseHandler2 parses; it also keeps the owning task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ApplianceListTypeToken3 extends TypeToken<BaseResult<ApplianceListGetResult>> {
	final FamilyMemberAddResponseTask context;

	ApplianceListTypeToken3(FamilyMemberAddResponseTask task) {
		super();
		context = task;
	}
}
