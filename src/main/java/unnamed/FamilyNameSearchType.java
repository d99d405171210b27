/*
 * Gson type token capturing BaseResult<HomeNameSearch>. Its getType() supplies the generic type
 * that FamilyNameSearchHandler's parser needs for the response.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeNameSearch;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

public final class FamilyNameSearchType
  extends TypeToken<BaseResult<HomeNameSearch>>
{
  public FamilyNameSearchType(MSmartFamilyManagerImpl familyManagerImpl) {
      this.familyManager = familyManagerImpl;
  }
  final MSmartFamilyManagerImpl familyManager;
}
