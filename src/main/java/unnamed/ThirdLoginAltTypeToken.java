/*
 * Gives, through Gson's TypeToken, the BaseResult<ThirdLoginResult> type that
 * ThirdLoginAltResponseHandler parses replies into. It also keeps the task it was built for.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ThirdLoginResult;

final class ThirdLoginAltTypeToken extends TypeToken<BaseResult<ThirdLoginResult>> {
	ThirdLoginAltTypeToken(ThirdLoginAltTask task) {
		this.task = task;
	}
	
	final ThirdLoginAltTask task;
}
