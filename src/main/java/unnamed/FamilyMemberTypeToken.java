/*
 * Gson TypeToken subclass whose getType() yields BaseResult<HomeMemberGetResult>, the type a
 * family member list response is parsed into. It keeps the family manager passed in.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

public final class FamilyMemberTypeToken extends TypeToken<BaseResult<HomeMemberGetResult>>
{
	final MSmartFamilyManagerImpl familyManager;

	public FamilyMemberTypeToken(MSmartFamilyManagerImpl paramManager)
	{
		this.familyManager = paramManager;
	}
}
