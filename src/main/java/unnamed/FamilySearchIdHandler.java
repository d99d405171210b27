/*
 * Third step of JoinFamilyTask2: handles the search-by-family-id response after the join request.
 * On failure, it logs and stores the error in the task, which then returns it. On success, and
 * only when the task's saveLocally flag is set, it stores the found family for the joining user in
 * the local family database. It also stores the user record fetched in the first step in the local
 * user database.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;

final class FamilySearchIdHandler
  extends BaseJsonHttpResponseHandler<HomeGroup<HomeNumberSearch>>
{
  final JoinFamilyTask2 task;
  
  FamilySearchIdHandler(JoinFamilyTask2 paramJoinFamilyTask2, Type paramType)
  {
    super(paramType);
    this.task = paramJoinFamilyTask2;
  }
  
  @Override
  public final void onFailure(MSmartError paramMSmartError)
  {
    LogUtils.e("MSmartFamilyManagerImpl", "search family by family id failed : code = " + paramMSmartError.getErrorCode() + " | msg = " + paramMSmartError.getErrorMsg());
    this.task.error = paramMSmartError;
  }
  
  @Override
  public final void onSuccess(String paramString, BaseResult<HomeGroup<HomeNumberSearch>> paramBaseResult)
  {
    if (this.task.saveLocally)
    {
      // Only id, name, coordinate, description and number are copied, so address and creation time
      // are not stored locally.
      DataFamily localDataFamily = new DataFamily();
      localDataFamily.setFamilyId(paramBaseResult.getResult().getHomegroup().getId());
      localDataFamily.setFamilyName(paramBaseResult.getResult().getHomegroup().getName());
      localDataFamily.setCoordinate(paramBaseResult.getResult().getHomegroup().getCoordinate());
      localDataFamily.setDescription(paramBaseResult.getResult().getHomegroup().getDes());
      localDataFamily.setFamilyNumber(paramBaseResult.getResult().getHomegroup().getNumber());
      // Uses task.userId and task.userInfoResult from the user lookup step. JoinFamilyTask2 posts
      // this search only after checking that userId is non-empty.
      MSmartFamilyManagerImpl.getFamilyDB().insertFamily(Long.valueOf(this.task.userId), 1002, localDataFamily.getFamilyEntity(), false);
      MSmartFamilyManagerImpl.getUserDB().insertUser(this.task.userInfoResult.getResult().getUser());
    }
  }
}
