/*
 * Handles the A0 information reply in the manual-switch configure flow. It copies the subtype and
 * protocol version onto the configurer's device and advances to WRITE_WIFI_CONFIGURE. State lives
 * on ConfigureDeviceByManualSwitch and is reached through its static accessors; takeStep continues
 * the flow and retryStep repeats a step with an error. A body of the wrong type is retried as
 * error 4032. An error carrying code 4032 falls back to subtype 0 and protocol version 0 and
 * continues.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureDeviceByManualSwitch;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureDeviceByManualSwitchStep;

public final class ManualSwitchA0InfoCallback
  implements RequestCallback
{
  final ConfigureDeviceByManualSwitch configureDevice;
  
  public ManualSwitchA0InfoCallback(ConfigureDeviceByManualSwitch manualSwitch)
  {
    configureDevice = manualSwitch;
  }
  
  @Override
  public final void onComplete(Object response)
  {
    // The Bundle cast and message lookup are outside the try, so only a wrong body type reaches
    // the catch below.
    Bundle bundle = (Bundle)response;
    DataMessageAppliances message = (DataMessageAppliances)bundle.getSerializable(Code.BUNDLE_KEY_DATA);
    LogUtils.d(ConfigureDeviceByManualSwitch.getTag(), "get a0 information success : response = " + message.toString());
    try
    {
      DataBodyDevGetInformationResponse dataBody = (DataBodyDevGetInformationResponse)message.mDataBody;
      ConfigureDeviceByManualSwitch.getDevice(configureDevice).setSubType(dataBody.mDeviceSubType);
      ConfigureDeviceByManualSwitch.getDevice(configureDevice).setProtocolVersion(message.mDeviceProtocol);
      ConfigureDeviceByManualSwitch.setStep(configureDevice, ConfigureDeviceByManualSwitchStep.WRITE_WIFI_CONFIGURE);
      ConfigureDeviceByManualSwitch.takeStep(configureDevice);
    }
    catch (ClassCastException e)
    {
      LogUtils.e(ConfigureDeviceByManualSwitch.getTag(), "getA0Information failed : " + e.toString());
      // 4032 goes straight to retryStep rather than through onError, so this path retries instead
      // of applying defaults.
      ConfigureDeviceByManualSwitch.setStep(configureDevice, ConfigureDeviceByManualSwitchStep.GET_AO_INFORMATION);
      ConfigureDeviceByManualSwitch.retryStep(configureDevice, new MSmartError(4032));
    }
  }
  
  @Override
  public final void onError(MSmartError error)
  {
    LogUtils.e(ConfigureDeviceByManualSwitch.getTag(), "get a0 information failed : " + error.toString());
    // Example: onError(4032) sets subtype 0 and protocol version 0, then takes
    // WRITE_WIFI_CONFIGURE without another A0 attempt.
    if (error.getErrorCode() == 4032)
    {
      LogUtils.w(ConfigureDeviceByManualSwitch.getTag(), "a0 has no response,set value by default(0)");
      ConfigureDeviceByManualSwitch.getDevice(configureDevice).setSubType((short)0);
      ConfigureDeviceByManualSwitch.getDevice(configureDevice).setProtocolVersion((byte)0);
      ConfigureDeviceByManualSwitch.setStep(configureDevice, ConfigureDeviceByManualSwitchStep.WRITE_WIFI_CONFIGURE);
      ConfigureDeviceByManualSwitch.takeStep(configureDevice);
      return;
    }
    // Every other code resets to GET_AO_INFORMATION and retries with the original error.
    ConfigureDeviceByManualSwitch.setStep(configureDevice, ConfigureDeviceByManualSwitchStep.GET_AO_INFORMATION);
    ConfigureDeviceByManualSwitch.retryStep(configureDevice, error);
  }
}
