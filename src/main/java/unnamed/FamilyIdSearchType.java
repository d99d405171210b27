/*
 * Gson type token for BaseResult<HomeGroup<HomeNumberSearch>>. Its getType() gives the full nested
 * generic type a JSON handler needs, which a plain class literal would lose to erasure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

public final class FamilyIdSearchType
  extends TypeToken<BaseResult<HomeGroup<HomeNumberSearch>>>
{
  public FamilyIdSearchType(MSmartFamilyManagerImpl familyManagerImpl) {
      this.familyManager = familyManagerImpl;
  }
  
  final MSmartFamilyManagerImpl familyManager;
}
