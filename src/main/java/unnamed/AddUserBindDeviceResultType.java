/*
 * Gson type token capturing BaseResult<BindDeviceResult>, whose getType() gives the bind handler
 * the full generic type, which a plain class literal cannot express. The manager is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.BindDeviceResult;
import com.branoro.msmartsdk.middleware.device.user.configure.AddUserConfiguredDeviceManager;

public final class AddUserBindDeviceResultType
  extends TypeToken<BaseResult<BindDeviceResult>>
{
  final AddUserConfiguredDeviceManager manager;
  
  public AddUserBindDeviceResultType(AddUserConfiguredDeviceManager deviceManager)
  {
    manager = deviceManager;
  }
}
