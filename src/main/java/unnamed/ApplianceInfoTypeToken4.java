/*
 * Subclassing Gson's TypeToken captures the generic type BaseResult<ApplianceInfoGetResult>, so a
 * parser can read a response into that nested type; each instance also keeps a reference to its
 * manager.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.device.user.configure.AddUserConfiguredDeviceManager;

public final class ApplianceInfoTypeToken4 extends TypeToken<BaseResult<ApplianceInfoGetResult>>
{

  final AddUserConfiguredDeviceManager manager;

  public ApplianceInfoTypeToken4(AddUserConfiguredDeviceManager addUserconfigureddevicemanager)
  {
    manager = addUserconfigureddevicemanager;
  }
}
