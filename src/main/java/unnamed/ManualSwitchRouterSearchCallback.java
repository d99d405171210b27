/*
 * Receives repeated broadcast search results while the manual-switch flow looks for its device on
 * the router network. Each result either times out, matches nothing and waits, or contains an
 * entry whose SN equals the configurer's device SN. A match copies that entry's id, IP and port
 * onto the device, unregisters the router-search listener and moves to CHANNEL_IS_CREATE. A
 * timeout or an error also unregisters the listener and retries FIND_DEVICE_IN_ROUTER.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureDeviceByManualSwitch;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureDeviceByManualSwitchStep;

import java.util.ArrayList;
import java.util.Iterator;

public final class ManualSwitchRouterSearchCallback
  implements RequestCallback
{
  final ConfigureDeviceByManualSwitch configureDevice;
  
  public ManualSwitchRouterSearchCallback(ConfigureDeviceByManualSwitch manualSwitch)
  {
    configureDevice = manualSwitch;
  }
  
  @Override
  public final void onComplete(Object response)
  {
    Bundle bundle = (Bundle)response;
    // Each bundle carries the devices found under "result_list" and a count under "remainTimes".
    ArrayList resultList = (ArrayList)bundle.getSerializable("result_list");
    // The count is checked before the list is read. Example: remainTimes 0 retries with 4039 even
    // if that same list holds the matching SN.
    if (bundle.getInt("remainTimes") <= 0)
    {
      LogUtils.d(ConfigureDeviceByManualSwitch.getTag(), "find device in router 广播扫描超时");
      BroadcastManager.getInstance().unregisterListener(ConfigureDeviceByManualSwitch.getRouterSearchCallback(configureDevice));
      ConfigureDeviceByManualSwitch.setStep(configureDevice, ConfigureDeviceByManualSwitchStep.FIND_DEVICE_IN_ROUTER);
      ConfigureDeviceByManualSwitch.retryStep(configureDevice, new MSmartError(4039));
      return;
    }
    // Keep waiting for further broadcast results until a device with the same SN shows up.
    Iterator iterator = resultList.iterator();
    DataDevice device;
    // Entries are checked in order and the first SN match wins. Running out of entries returns
    // without changing the step or the listener.
    do
    {
      if (!iterator.hasNext()) {
        return;
      }
      device = (DataDevice)iterator.next();
    } while (!device.getSN().equals(ConfigureDeviceByManualSwitch.getDevice(configureDevice).getSN()));
    BroadcastManager.getInstance().unregisterListener(ConfigureDeviceByManualSwitch.getRouterSearchCallback(configureDevice));
    // The id from getDecDeviceId replaces whatever id the device held, and the broadcast's IP and
    // port replace the stored address.
    ConfigureDeviceByManualSwitch.getDevice(configureDevice).setDeviceId(device.getDecDeviceId());
    ConfigureDeviceByManualSwitch.getDevice(configureDevice).setIP(device.getIP());
    ConfigureDeviceByManualSwitch.getDevice(configureDevice).setPort(device.getPort());
    LogUtils.d(ConfigureDeviceByManualSwitch.getTag(), "find device in router success : " + ConfigureDeviceByManualSwitch.getDevice(configureDevice).toString());
    ConfigureDeviceByManualSwitch.setStep(configureDevice, ConfigureDeviceByManualSwitchStep.CHANNEL_IS_CREATE);
    ConfigureDeviceByManualSwitch.takeStep(configureDevice);
  }
  
  @Override
  public final void onError(MSmartError error)
  {
    BroadcastManager.getInstance().unregisterListener(ConfigureDeviceByManualSwitch.getRouterSearchCallback(configureDevice));
    LogUtils.e(ConfigureDeviceByManualSwitch.getTag(), "find device in router failed : " + error.toString());
    ConfigureDeviceByManualSwitch.setStep(configureDevice, ConfigureDeviceByManualSwitchStep.FIND_DEVICE_IN_ROUTER);
    ConfigureDeviceByManualSwitch.retryStep(configureDevice, error);
  }
}
