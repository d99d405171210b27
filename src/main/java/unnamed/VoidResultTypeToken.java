/*
 * Gson TypeToken of the raw BaseResult, for responses parsed without a typed result. It keeps the
 * family manager it was built for.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

public final class VoidResultTypeToken extends TypeToken<BaseResult>
{
	final MSmartFamilyManagerImpl familyManager;

	public VoidResultTypeToken(MSmartFamilyManagerImpl paramManager)
	{
		this.familyManager = paramManager;
	}
}
