/*
 * Handles the HTTP response for a family's appliance list and answers the listener with device
 * maps built by Util.convertDataDeviceToMap. On success, each device in the response is inserted
 * into the local device database under the family id and then converted. On failure with error
 * code 3201, the listener gets onError. On any other failure, it falls back to the devices already
 * stored locally for that family.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FamilyDeviceListHandler
  extends BaseJsonHttpResponseHandler<ApplianceListGetResult>
{
  final MSmartFamilyManagerImpl familyManager;
  final MSmartListListener listener;
  /**
   * Decimal family id text. Both callbacks parse it as a long, so a non-numeric value throws
   * NumberFormatException.
   */
  final String familyId;
  
  public FamilyDeviceListHandler(MSmartFamilyManagerImpl paramMSmartFamilyManagerImpl, Type paramType, String paramString, MSmartListListener paramMSmartListListener)
  {
    super(paramType);
    this.familyManager = paramMSmartFamilyManagerImpl;
    this.familyId = paramString;
    this.listener = paramMSmartListListener;
  }
  
  @Override
  public final void onFailure(MSmartError paramMSmartError)
  {
    // Code 3201 goes straight to the listener as an error, and no local fallback is tried for it.
    if (paramMSmartError.getErrorCode() == 3201)
    {
      LogUtils.e("MSmartFamilyManagerImpl", "get family deviceList by family id failed: code = " + paramMSmartError.getErrorCode() + " | msg = " + paramMSmartError.getErrorMsg());
      this.listener.onError(paramMSmartError.getErrorCode(), paramMSmartError.getErrorMsg());
      return;
    }
    // Any other failure reads the cached devices. An empty table yields an empty list passed to
    // onComplete, not an error.
    List localDevices = MSmartFamilyManagerImpl.getDeviceDB().queryAllDevicesByFamilyId(Long.valueOf(this.familyId));
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = localDevices.iterator();
    while (localIterator.hasNext())
    {
      DataDevice localDataDevice = (DataDevice)localIterator.next();
      localArrayList.add(Util.convertDataDeviceToMap(localDataDevice, true));
    }
    this.listener.onComplete(localArrayList);
  }
  
  @Override
  public final void onSuccess(String paramString, BaseResult<ApplianceListGetResult> paramBaseResult)
  {
    ArrayList localArrayList = new ArrayList();
    // Precondition: the parsed result and its device list are non-null.
    Iterator localIterator = paramBaseResult.getResult().getList().iterator();
    while (localIterator.hasNext())
    {
      DataDevice localDataDevice = (DataDevice)localIterator.next();
      // Each device is written to the local database before it is mapped, which keeps the cache
      // that the failure path reads up to date.
      MSmartFamilyManagerImpl.getDeviceDB().insertDevice(Long.parseLong(this.familyId), localDataDevice.getDeviceEntity(), localDataDevice.isActivated());
      localArrayList.add(Util.convertDataDeviceToMap(localDataDevice, true));
    }
    this.listener.onComplete(localArrayList);
  }
}
