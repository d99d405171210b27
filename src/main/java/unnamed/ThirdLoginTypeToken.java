/*
 * Supplies, through Gson's TypeToken, the BaseResult<ThirdLoginResult> type that
 * ThirdLoginResponseHandler parses into, and keeps its task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ThirdLoginResult;

final class ThirdLoginTypeToken extends TypeToken<BaseResult<ThirdLoginResult>> {
	ThirdLoginTypeToken(ThirdLoginTask task) {
		this.task = task;
	}
	
	final ThirdLoginTask task;
}
