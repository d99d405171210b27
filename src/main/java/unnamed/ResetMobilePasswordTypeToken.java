/*
 * Gson type token for raw BaseResult, used to parse the reply of the mobile password reset
 * request.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ResetMobilePasswordTypeToken extends TypeToken<BaseResult>
{
	final ResetMobilePasswordTask owner;

	ResetMobilePasswordTypeToken(final ResetMobilePasswordTask owner) {
		this.owner = owner;
	}
}
