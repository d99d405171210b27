/*
 * Converts a family-by-name search response into a list of maps for a list listener. Each returned
 * entry becomes a DataFamily holding id, number, name, description, address, coordinate, creation
 * time and the creator's email, mobile and nickname. Util.convertDataFamilyBySearchNameToMap turns
 * each one into a map. Failures are logged and forwarded to the listener's onError. Nothing is
 * written to local storage on either path.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeNameSearch;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FamilyNameSearchHandler
  extends BaseJsonHttpResponseHandler<HomeNameSearch>
{
  final MSmartFamilyManagerImpl familyManager;
  final MSmartListListener listener;
  
  public FamilyNameSearchHandler(MSmartFamilyManagerImpl paramMSmartFamilyManagerImpl, Type paramType, MSmartListListener paramMSmartListListener)
  {
    super(paramType);
    this.familyManager = paramMSmartFamilyManagerImpl;
    this.listener = paramMSmartListListener;
  }
  
  @Override
  public final void onFailure(MSmartError paramMSmartError)
  {
    // Unlike the device and member list handlers, a failed search has no cached fallback and ends
    // in onError.
    LogUtils.e("MSmartFamilyManagerImpl", "search family by family name failed : code = " + paramMSmartError.getErrorCode() + " | msg = " + paramMSmartError.getErrorMsg());
    this.listener.onError(paramMSmartError.getErrorCode(), paramMSmartError.getErrorMsg());
  }
  
  @Override
  public final void onSuccess(String paramString, BaseResult<HomeNameSearch> paramBaseResult)
  {
    // Results keep the server's order. An empty result list still calls onComplete with an empty
    // list.
    List localList = new ArrayList();
    // Precondition: getResult() and its list are non-null.
    Iterator localIterator = paramBaseResult.getResult().getList().iterator();
    while (localIterator.hasNext())
    {
      HomeNameSearch.Container localContainer = (HomeNameSearch.Container)localIterator.next();
      DataFamily localDataFamily = new DataFamily();
      localDataFamily.setFamilyId(localContainer.getId());
      localDataFamily.setFamilyNumber(localContainer.getNumber());
      localDataFamily.setFamilyName(localContainer.getName());
      localDataFamily.setDescription(localContainer.getDes());
      localDataFamily.setAddress(localContainer.getAddress());
      localDataFamily.setCoordinate(localContainer.getCoordinate());
      localDataFamily.setCreateTime(localContainer.getCreateTime());
      localDataFamily.setCreateUserEmail(localContainer.getCreatorEmail());
      localDataFamily.setCreateUserMobile(localContainer.getCreatorMobile());
      localDataFamily.setCreateUserNickName(localContainer.getCreatorNickname());
      localList.add(Util.convertDataFamilyBySearchNameToMap(localDataFamily));
    }
    this.listener.onComplete(localList);
  }
}
