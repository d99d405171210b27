/*
 * Handles the HTTP reply of the bind-device request in the add-user flow. On success it stores the
 * returned id on the manager and moves to CHANNEL_IS_CREATE. On failure it ends the flow through
 * failWithError with the server's error.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.BindDeviceResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.AddUserConfiguredDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.AddUserConfiguredDeviceStep;

import java.lang.reflect.Type;

public final class AddUserBindDeviceHandler
  extends BaseJsonHttpResponseHandler<BindDeviceResult>
{
  final AddUserConfiguredDeviceManager manager;
  
  public AddUserBindDeviceHandler(AddUserConfiguredDeviceManager deviceManager, Type type)
  {
    super(type);
    manager = deviceManager;
  }
  
  @Override
  public final void onFailure(MSmartError error)
  {
    LogUtils.e("AddUserConfiguredDeviceManager", "bind device failed :Code  =" + error.getErrorCode() + "   msg = " + error.getErrorMsg());
    // A bind failure is final here: no step is reset and no retry is requested.
    AddUserConfiguredDeviceManager.failWithError(manager, error);
  }
  
  @Override
  public final void onSuccess(String rawResponse, BaseResult<BindDeviceResult> baseResult)
  {
    // The id is stored before runNextStep runs, so the next step already sees it.
    AddUserConfiguredDeviceManager.setDeviceInfoId(manager, baseResult.getResult().getId());
    // CHANNEL_IS_CREATE is set before runNextStep, so the call after the log continues with
    // channel creation.
    AddUserConfiguredDeviceManager.setStep(manager, AddUserConfiguredDeviceStep.CHANNEL_IS_CREATE);
    LogUtils.d("AddUserConfiguredDeviceManager", "bind device success");
    AddUserConfiguredDeviceManager.runNextStep(manager);
  }
}
