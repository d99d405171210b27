/*
 * Converts a family-by-number search response into one map for a map listener. The single home
 * group in the result is copied into a DataFamily, including the creator email, mobile and
 * nickname. That object is converted with Util.convertDataFamilyBySearchNameToMap, the same
 * converter the by-name search uses, so both searches feed it the same set of fields. Failures are
 * logged and forwarded to onError.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.lang.reflect.Type;

public final class FamilyNumberSearchHandler
  extends BaseJsonHttpResponseHandler<HomeGroup<HomeNumberSearch>>
{
  final MSmartFamilyManagerImpl familyManager;
  final MSmartMapListener listener;
  
  public FamilyNumberSearchHandler(MSmartFamilyManagerImpl paramMSmartFamilyManagerImpl, Type paramType, MSmartMapListener paramMSmartMapListener)
  {
    super(paramType);
    this.familyManager = paramMSmartFamilyManagerImpl;
    this.listener = paramMSmartMapListener;
  }
  
  @Override
  public final void onFailure(MSmartError paramMSmartError)
  {
    LogUtils.e("MSmartFamilyManagerImpl", "search family by family number failed : code = " + paramMSmartError.getErrorCode() + " | msg = " + paramMSmartError.getErrorMsg());
    // There is no local fallback, so the caller sees the server's code and message.
    this.listener.onError(paramMSmartError.getErrorCode(), paramMSmartError.getErrorMsg());
  }
  
  @Override
  public final void onSuccess(String paramString, BaseResult<HomeGroup<HomeNumberSearch>> paramBaseResult)
  {
    // Precondition: getResult().getHomegroup() is non-null. It is re-read for every field.
    DataFamily localDataFamily = new DataFamily();
    localDataFamily.setFamilyId(paramBaseResult.getResult().getHomegroup().getId());
    localDataFamily.setFamilyNumber(paramBaseResult.getResult().getHomegroup().getNumber());
    localDataFamily.setFamilyName(paramBaseResult.getResult().getHomegroup().getName());
    localDataFamily.setDescription(paramBaseResult.getResult().getHomegroup().getDes());
    localDataFamily.setAddress(paramBaseResult.getResult().getHomegroup().getAddress());
    localDataFamily.setCoordinate(paramBaseResult.getResult().getHomegroup().getCoordinate());
    localDataFamily.setCreateTime(paramBaseResult.getResult().getHomegroup().getCreateTime());
    localDataFamily.setCreateUserEmail(paramBaseResult.getResult().getHomegroup().getCreatorEmail());
    localDataFamily.setCreateUserMobile(paramBaseResult.getResult().getHomegroup().getCreatorMobile());
    localDataFamily.setCreateUserNickName(paramBaseResult.getResult().getHomegroup().getCreatorNickname());
    this.listener.onComplete(Util.convertDataFamilyBySearchNameToMap(localDataFamily));
  }
}
