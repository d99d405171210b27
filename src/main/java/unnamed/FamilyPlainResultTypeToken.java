/*
 * Gson type token for raw BaseResult, so getType() gives the plain BaseResult class with no
 * generic payload type bound.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;

public final class FamilyPlainResultTypeToken extends TypeToken<BaseResult> {
	final MSmartFamilyUserManagerImpl manager;

	public FamilyPlainResultTypeToken(final MSmartFamilyUserManagerImpl manager) {
		this.manager = manager;
	}
}
