/*
 * Gson type token over raw BaseResult, giving the bare BaseResult class rather than a
 * parameterized type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

public final class FamilyStatusTypeToken extends TypeToken<BaseResult> {
	final MSmartFamilyUserManagerImpl manager;

	public FamilyStatusTypeToken(final MSmartFamilyUserManagerImpl manager) {
		this.manager = manager;
	}
}
