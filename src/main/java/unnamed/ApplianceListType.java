/*
 * Gson type token for a BaseResult wrapping an ApplianceListGetResult. Its getType() gives the
 * full generic type, which matches the payload that FamilyDeviceListHandler parses.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

public final class ApplianceListType
  extends TypeToken<BaseResult<ApplianceListGetResult>>
{
  public ApplianceListType(MSmartFamilyManagerImpl familyManagerImpl) {
      this.familyManager = familyManagerImpl;
  }

  final MSmartFamilyManagerImpl familyManager;
}
