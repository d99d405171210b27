/*
 * Handles the HTTP reply that fetches appliance information before binding in the add-user flow.
 * The base handler parses the JSON into BaseResult<ApplianceInfoGetResult> using the Type passed
 * in. A bind status of "2" ends the flow with error 4077, whose message names the account that
 * already holds the device. Any other status moves the manager to GET_AO_INFORMATION. A request
 * failure ends the flow through failWithError and is not retried.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.AddUserConfiguredDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.AddUserConfiguredDeviceStep;

import java.lang.reflect.Type;

public final class AddUserApplianceInfoHandler
  extends BaseJsonHttpResponseHandler<ApplianceInfoGetResult>
{
  final AddUserConfiguredDeviceManager manager;
  
  public AddUserApplianceInfoHandler(AddUserConfiguredDeviceManager deviceManager, Type type)
  {
    // The Type tells the base handler which generic result shape to build from the JSON.
    super(type);
    manager = deviceManager;
  }
  
  @Override
  public final void onFailure(MSmartError error)
  {
    LogUtils.e("AddUserConfiguredDeviceManager", "get device info failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
    AddUserConfiguredDeviceManager.failWithError(manager, error);
  }
  
  @Override
  public final void onSuccess(String rawResponse, BaseResult<ApplianceInfoGetResult> baseResult)
  {
    // Bind status is compared as the string "2"; "1", "0" or any other value lets the flow
    // continue.
    if (baseResult.getResult().getBindStatus().equals("2"))
    {
      AddUserConfiguredDeviceManager.failWithError(manager, new MSmartError(4077, "设备已经被账号为 " + baseResult.getResult().getUserAccount() + " 的用户绑定"));
      return;
    }
    AddUserConfiguredDeviceManager.setStep(manager, AddUserConfiguredDeviceStep.GET_AO_INFORMATION);
    AddUserConfiguredDeviceManager.runNextStep(manager);
  }
}
