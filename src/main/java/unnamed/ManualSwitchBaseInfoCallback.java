/*
 * Handles the result of the base-information search in the manual-switch flow. When the result
 * list is non-empty, its first DataDevice replaces the configurer's device. The device-search
 * listener is then unregistered from BroadcastManager, and the flow moves to WRITE_DEVICE_ID. An
 * empty list retries GET_BASE_INFORMATION with error 4033, and an error retries it with the
 * reported error.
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

public final class ManualSwitchBaseInfoCallback
  implements RequestCallback
{
  final ConfigureDeviceByManualSwitch configureDevice;
  
  public ManualSwitchBaseInfoCallback(ConfigureDeviceByManualSwitch manualSwitch)
  {
    configureDevice = manualSwitch;
  }
  
  @Override
  public final void onComplete(Object response)
  {
    Bundle bundle = (Bundle)response;
    // "result_list" is read as a list of DataDevice entries; only index 0 is used and any further
    // entries are ignored.
    ArrayList resultList = (ArrayList)bundle.getSerializable("result_list");
    // An empty list is not treated as a failure; example: size 0 leads to
    // retryStep(GET_BASE_INFORMATION, 4033).
    if (resultList.size() > 0)
    {
      ConfigureDeviceByManualSwitch.setDevice(configureDevice, (DataDevice)resultList.get(0));
      BroadcastManager.getInstance().unregisterListener(ConfigureDeviceByManualSwitch.getDeviceSearchCallback(configureDevice));
      LogUtils.d(ConfigureDeviceByManualSwitch.getTag(), "getBaseInformation success");
      ConfigureDeviceByManualSwitch.setStep(configureDevice, ConfigureDeviceByManualSwitchStep.WRITE_DEVICE_ID);
      ConfigureDeviceByManualSwitch.takeStep(configureDevice);
      return;
    }
    ConfigureDeviceByManualSwitch.setStep(configureDevice, ConfigureDeviceByManualSwitchStep.GET_BASE_INFORMATION);
    ConfigureDeviceByManualSwitch.retryStep(configureDevice, new MSmartError(4033));
  }
  
  @Override
  public final void onError(MSmartError error)
  {
    // The search listener is unregistered first, so no further search results reach it while the
    // step is retried.
    BroadcastManager.getInstance().unregisterListener(ConfigureDeviceByManualSwitch.getDeviceSearchCallback(configureDevice));
    LogUtils.e(ConfigureDeviceByManualSwitch.getTag(), "get base information failed : " + error.toString());
    ConfigureDeviceByManualSwitch.setStep(configureDevice, ConfigureDeviceByManualSwitchStep.GET_BASE_INFORMATION);
    ConfigureDeviceByManualSwitch.retryStep(configureDevice, error);
  }
}
