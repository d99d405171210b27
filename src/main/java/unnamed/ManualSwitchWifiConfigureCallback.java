/*
 * Handles the device's reply to the Wi-Fi settings write in the manual-switch flow. A body result
 * of 0 moves to SWIFT_AP_TO_STA, and any other result fails the configuration. Errors retry
 * WRITE_WIFI_CONFIGURE: code 4032 is reported to retryStep as 4035, and other codes are passed
 * through.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyNetConfigWifiResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureDeviceByManualSwitch;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureDeviceByManualSwitchStep;

public final class ManualSwitchWifiConfigureCallback
  implements RequestCallback
{
  final ConfigureDeviceByManualSwitch configureDevice;
  
  public ManualSwitchWifiConfigureCallback(ConfigureDeviceByManualSwitch manualSwitch)
  {
    configureDevice = manualSwitch;
  }
  
  @Override
  public final void onComplete(Object response)
  {
    Bundle bundle = (Bundle)response;
    DataMessageAppliances message = (DataMessageAppliances)bundle.getSerializable(Code.BUNDLE_KEY_DATA);
    LogUtils.d(ConfigureDeviceByManualSwitch.getTag(), "write wifi configure success : response = " + message.toString());
    // The body is cast to the Wi-Fi configure response without a catch, and its result field alone
    // picks the branch.
    DataBodyNetConfigWifiResponse dataBody = (DataBodyNetConfigWifiResponse)message.mDataBody;
    // A non-zero result ends configuration through failConfigure with error 4036 and is not
    // retried.
    if (dataBody.result == 0)
    {
      ConfigureDeviceByManualSwitch.setStep(configureDevice, ConfigureDeviceByManualSwitchStep.SWIFT_AP_TO_STA);
      ConfigureDeviceByManualSwitch.takeStep(configureDevice);
      return;
    }
    LogUtils.e(ConfigureDeviceByManualSwitch.getTag(), "write wifi configure failed : result = " + dataBody.result);
    ConfigureDeviceByManualSwitch.failConfigure(configureDevice, new MSmartError(4036));
  }
  
  @Override
  public final void onError(MSmartError error)
  {
    LogUtils.e(ConfigureDeviceByManualSwitch.getTag(), "write wifi configure failed ：" + error.toString());
    // 4032 is remapped so the retry carries 4035 instead of the shared code. Example:
    // onError(4032) leads to retryStep(WRITE_WIFI_CONFIGURE, 4035).
    if (error.getErrorCode() == 4032)
    {
      ConfigureDeviceByManualSwitch.setStep(configureDevice, ConfigureDeviceByManualSwitchStep.WRITE_WIFI_CONFIGURE);
      ConfigureDeviceByManualSwitch.retryStep(configureDevice, new MSmartError(4035));
      return;
    }
    // Other codes retry the same write with the original error unchanged.
    ConfigureDeviceByManualSwitch.setStep(configureDevice, ConfigureDeviceByManualSwitchStep.WRITE_WIFI_CONFIGURE);
    ConfigureDeviceByManualSwitch.retryStep(configureDevice, error);
  }
}
