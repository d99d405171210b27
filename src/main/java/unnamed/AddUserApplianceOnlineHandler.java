/*
 * Handles the HTTP reply that reads the device's WAN online status at the end of the add-user
 * flow. On success, the isOnline flag is copied onto the manager's device and written to the
 * device database row keyed by the device SN. On failure, the error is only logged. Both outcomes
 * call completeConfigure, so an error here never fails the configuration.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.AddUserConfiguredDeviceManager;

import java.lang.reflect.Type;

public final class AddUserApplianceOnlineHandler
  extends BaseJsonHttpResponseHandler<ApplianceInfoGetResult>
{
  final AddUserConfiguredDeviceManager manager;
  
  public AddUserApplianceOnlineHandler(AddUserConfiguredDeviceManager deviceManager, Type type)
  {
    super(type);
    manager = deviceManager;
  }
  
  @Override
  public final void onFailure(MSmartError error)
  {
    LogUtils.e("AddUserConfiguredDeviceManager", "get device info failed :Code  =" + error.getErrorCode() + "   msg = " + error.getErrorMsg());
    // A failed status query still completes configuration. The device's online flag and its
    // database row keep their previous values.
    AddUserConfiguredDeviceManager.completeConfigure(manager);
  }
  
  @Override
  public final void onSuccess(String rawResponse, BaseResult<ApplianceInfoGetResult> baseResult)
  {
    LogUtils.d("AddUserConfiguredDeviceManager", "get device info success");
    AddUserConfiguredDeviceManager.getDevice(manager).setWanOnlineStatus(baseResult.getResult().isOnline());
    // Both branches write the same isOnline value to the database and then complete; the branch
    // only chooses the literal true or false.
    if (baseResult.getResult().isOnline())
    {
      DBManager.getInstance().getDeviceDB().updateWanOnlineStatusBySingle(AddUserConfiguredDeviceManager.getDevice(manager).getSN(), true);
      AddUserConfiguredDeviceManager.completeConfigure(manager);
      return;
    }
    DBManager.getInstance().getDeviceDB().updateWanOnlineStatusBySingle(AddUserConfiguredDeviceManager.getDevice(manager).getSN(), false);
    AddUserConfiguredDeviceManager.completeConfigure(manager);
  }
}
