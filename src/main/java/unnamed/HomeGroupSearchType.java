/*
 * Gson type token for BaseResult<HomeGroup<HomeNumberSearch>>. JoinFamilyTask2 passes its
 * getType() to FamilySearchIdHandler for the family lookup.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;

final class HomeGroupSearchType
  extends TypeToken<BaseResult<HomeGroup<HomeNumberSearch>>>
{
  final JoinFamilyTask2 task;
  
  HomeGroupSearchType(JoinFamilyTask2 paramJoinFamilyTask2)
  {
    this.task = paramJoinFamilyTask2;
  }
}
