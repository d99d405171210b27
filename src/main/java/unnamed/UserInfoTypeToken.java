/*
 * Gson type token whose getType() returns BaseResult<UserInfoGetResult>, so a reply parsed with it
 * yields a typed UserInfoGetResult payload, not a generic map.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

public final class UserInfoTypeToken extends
		TypeToken<BaseResult<UserInfoGetResult>> {
	final MSmartFamilyUserManagerImpl manager;

	public UserInfoTypeToken(final MSmartFamilyUserManagerImpl manager) {
		this.manager = manager;
	}
}
