/*
 * Handles the reply to writing the device id in the manual-switch flow. On success, the id echoed
 * in the reply message is stored on the device, and the flow moves to GET_AO_INFORMATION. On any
 * error, the flow goes back to GET_BASE_INFORMATION rather than repeating the write. Code 4032 is
 * reported to retryStep as 4034.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureDeviceByManualSwitch;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureDeviceByManualSwitchStep;

public final class ManualSwitchWriteIdCallback
  implements RequestCallback
{
  final ConfigureDeviceByManualSwitch configureDevice;
  
  public ManualSwitchWriteIdCallback(ConfigureDeviceByManualSwitch manualSwitch)
  {
    configureDevice = manualSwitch;
  }
  
  @Override
  public final void onComplete(Object response)
  {
    Bundle bundle = (Bundle)response;
    DataMessageAppliances message = (DataMessageAppliances)bundle.getSerializable(Code.BUNDLE_KEY_DATA);
    LogUtils.d(ConfigureDeviceByManualSwitch.getTag(), "write deviceID success : deviceID=" + message.mDeviceID + "\nresponse = " + message.toString());
    // The stored id is the one the reply reports in mDeviceID, not the value that was sent.
    ConfigureDeviceByManualSwitch.getDevice(configureDevice).setDeviceId(message.mDeviceID);
    ConfigureDeviceByManualSwitch.setStep(configureDevice, ConfigureDeviceByManualSwitchStep.GET_AO_INFORMATION);
    ConfigureDeviceByManualSwitch.takeStep(configureDevice);
  }
  
  @Override
  public final void onError(MSmartError error)
  {
    LogUtils.e(ConfigureDeviceByManualSwitch.getTag(), "write deviceId failed : " + error.toString());
    // Both branches return to GET_BASE_INFORMATION and differ only in the error passed: 4032
    // becomes 4034, and other codes pass through unchanged.
    if (error.getErrorCode() == 4032)
    {
      ConfigureDeviceByManualSwitch.setStep(configureDevice, ConfigureDeviceByManualSwitchStep.GET_BASE_INFORMATION);
      ConfigureDeviceByManualSwitch.retryStep(configureDevice, new MSmartError(4034));
      return;
    }
    ConfigureDeviceByManualSwitch.setStep(configureDevice, ConfigureDeviceByManualSwitchStep.GET_BASE_INFORMATION);
    ConfigureDeviceByManualSwitch.retryStep(configureDevice, error);
  }
}
