/*
 * Gson TypeToken subclass whose getType() yields BaseResult<HomeListGetResult> for parsing a home
 * list response. It keeps a reference to the family manager passed in.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

public final class FamilyListTypeToken extends TypeToken<BaseResult<HomeListGetResult>>
{
	final MSmartFamilyManagerImpl familyManager;

	public FamilyListTypeToken(MSmartFamilyManagerImpl paramManager)
	{
		this.familyManager = paramManager;
	}
}
