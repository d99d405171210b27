/*
 * Turns a family-by-id search response into a single map for a map listener. onSuccess copies id,
 * number, name, description, address, coordinate and creation time from the returned home group
 * into a DataFamily. It then converts that object with Util.convertDataFamilyBySearchIdToMap.
 * onFailure forwards the error code and message unchanged, without logging.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class FamilyIdSearchHandler
  extends BaseJsonHttpResponseHandler<HomeGroup<HomeNumberSearch>>
{
  final MSmartFamilyManagerImpl familyManager;
  final MSmartMapListener listener;
  
  public FamilyIdSearchHandler(MSmartFamilyManagerImpl paramMSmartFamilyManagerImpl, Type paramType, MSmartMapListener paramMSmartMapListener)
  {
    super(paramType);
    this.familyManager = paramMSmartFamilyManagerImpl;
    this.listener = paramMSmartMapListener;
  }
  
  @Override
  public final void onFailure(MSmartError paramMSmartError)
  {
    // This search has no local fallback, so the listener gets the server error as is.
    this.listener.onError(paramMSmartError.getErrorCode(), paramMSmartError.getErrorMsg());
  }
  
  @Override
  public final void onSuccess(String paramString, BaseResult<HomeGroup<HomeNumberSearch>> paramBaseResult)
  {
    // The creator email, mobile and nickname setters are not called here, unlike in
    // FamilyNumberSearchHandler, so any such fields keep DataFamily's defaults.
    DataFamily localDataFamily = new DataFamily();
    // Precondition: getResult() and getHomegroup() are non-null. Each setter line re-reads them
    // through the chain.
    localDataFamily.setFamilyId(paramBaseResult.getResult().getHomegroup().getId());
    localDataFamily.setFamilyNumber(paramBaseResult.getResult().getHomegroup().getNumber());
    localDataFamily.setFamilyName(paramBaseResult.getResult().getHomegroup().getName());
    localDataFamily.setDescription(paramBaseResult.getResult().getHomegroup().getDes());
    localDataFamily.setAddress(paramBaseResult.getResult().getHomegroup().getAddress());
    localDataFamily.setCoordinate(paramBaseResult.getResult().getHomegroup().getCoordinate());
    localDataFamily.setCreateTime(paramBaseResult.getResult().getHomegroup().getCreateTime());
    this.listener.onComplete(Util.convertDataFamilyBySearchIdToMap(localDataFamily));
  }
}
