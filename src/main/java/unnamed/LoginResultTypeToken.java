/*
 * Gson type token giving BaseResult<UserLoginResult>, which LoginMideaTask passes to LoginHandler
 * to parse the login reply.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserLoginResult;

final class LoginResultTypeToken extends
		TypeToken<BaseResult<UserLoginResult>> {
	final LoginMideaTask owner;

	LoginResultTypeToken(final LoginMideaTask owner) {
		this.owner = owner;
	}
}
