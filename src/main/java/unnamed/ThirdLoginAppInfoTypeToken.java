/*
 * Supplies, through Gson's TypeToken, the BaseResult<ThirdLoginAppInfoResult> type that
 * ThirdLoginAppInfoResponseHandler parses into, and keeps its task.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ThirdLoginAppInfoResult;

final class ThirdLoginAppInfoTypeToken extends TypeToken<BaseResult<ThirdLoginAppInfoResult>> {
	ThirdLoginAppInfoTypeToken(ThirdLoginAppInfoTask task) {
		this.task = task;
	}
	
	final ThirdLoginAppInfoTask task;
}
