/*
 * Gson type token for BaseResult<HomeGroup<HomeNumberSearch>>. Its getType() keeps the nested type
 * arguments that the by-number search response handler parses into.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

public final class FamilyNumberSearchType
  extends TypeToken<BaseResult<HomeGroup<HomeNumberSearch>>>
{
  public FamilyNumberSearchType(MSmartFamilyManagerImpl familyManagerImpl) {
      this.familyManager = familyManagerImpl;
  }

  final MSmartFamilyManagerImpl familyManager;
}
