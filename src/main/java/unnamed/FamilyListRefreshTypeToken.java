/*
 * Gson TypeToken subclass whose getType() yields BaseResult<HomeListGetResult>, the type a home
 * list response is parsed into. It also keeps the family manager it was created for.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

public final class FamilyListRefreshTypeToken extends TypeToken<BaseResult<HomeListGetResult>>
{
	final MSmartFamilyManagerImpl familyManager;

	public FamilyListRefreshTypeToken(MSmartFamilyManagerImpl paramManager)
	{
		this.familyManager = paramManager;
	}
}
