/*
 * Gson type token capturing the generic type BaseResult<ApplianceInfoGetResult>, whose getType()
 * supplies the shape the appliance-info handlers parse into. The manager passed in is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.device.user.configure.AddUserConfiguredDeviceManager;

public final class AddUserApplianceInfoResultType
  extends TypeToken<BaseResult<ApplianceInfoGetResult>>
{
  final AddUserConfiguredDeviceManager manager;
  
  public AddUserApplianceInfoResultType(AddUserConfiguredDeviceManager deviceManager)
  {
    manager = deviceManager;
  }
}
