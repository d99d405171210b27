/*
 * Handles the reply to the A0 information request in the add-user configure flow. It copies the
 * device subtype and protocol version onto the manager's device, then moves the manager to
 * BIND_DEVICE. All shared state lives on AddUserConfiguredDeviceManager and is reached through its
 * static accessors: getDevice for the device record, setStep to choose the step, and runNextStep
 * or retryWithError to continue. A reply whose body is not an information response is retried as
 * error 4032. An error carrying code 4032 is not retried; default values are filled in and the
 * flow moves on.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.AddUserConfiguredDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.AddUserConfiguredDeviceStep;

public final class AddUserA0InfoCallback
  implements RequestCallback
{
  /**
   * Manager whose device record and step this callback updates; every outcome hands control back
   * to it.
   */
  final AddUserConfiguredDeviceManager manager;
  
  public AddUserA0InfoCallback(AddUserConfiguredDeviceManager deviceManager)
  {
    manager = deviceManager;
  }
  
  @Override
  public final void onComplete(Object response)
  {
    // The response must be a Bundle holding the parsed message under Code.BUNDLE_KEY_DATA. These
    // casts sit outside the try, so only a wrong body type is caught below.
    Bundle bundle = (Bundle)response;
    DataMessageAppliances message = (DataMessageAppliances)bundle.getSerializable(Code.BUNDLE_KEY_DATA);
    LogUtils.i("AddUserConfiguredDeviceManager", "get a0 information success : response = " + message.toString());
    try
    {
      DataBodyDevGetInformationResponse dataBody = (DataBodyDevGetInformationResponse)message.mDataBody;
      LogUtils.i("AddUserConfiguredDeviceManager", "get a0,the device subtype =" + dataBody.mDeviceSubType);
      AddUserConfiguredDeviceManager.getDevice(manager).setSubType(dataBody.mDeviceSubType);
      AddUserConfiguredDeviceManager.getDevice(manager).setProtocolVersion(message.mDeviceProtocol);
      LogUtils.i("AddUserConfiguredDeviceManager", "get a0 information success");
      // BIND_DEVICE is set before runNextStep is called, so the call continues with binding rather
      // than repeating this step.
      AddUserConfiguredDeviceManager.setStep(manager, AddUserConfiguredDeviceStep.BIND_DEVICE);
      AddUserConfiguredDeviceManager.runNextStep(manager);
      return;
    }
    catch (ClassCastException e)
    {
      LogUtils.e("AddUserConfiguredDeviceManager", "getA0Information failed : " + e.toString());
      // This path calls retryWithError directly with 4032 instead of going through onError, so a
      // malformed body is retried rather than replaced with defaults.
      AddUserConfiguredDeviceManager.setStep(manager, AddUserConfiguredDeviceStep.GET_AO_INFORMATION);
      AddUserConfiguredDeviceManager.retryWithError(manager, new MSmartError(4032));
    }
  }
  
  @Override
  public final void onError(MSmartError error)
  {
    LogUtils.e("AddUserConfiguredDeviceManager", "get a0 information failed : " + error.toString());
    // Code 4032 falls back to subtype 0 and protocol version 1 and proceeds as if a reply had
    // arrived. Example: onError(4032) gives subtype 0, version 1 and step BIND_DEVICE.
    if (error.getErrorCode() == 4032)
    {
      LogUtils.w("AddUserConfiguredDeviceManager", "a0 has no response,set value by default(0)");
      AddUserConfiguredDeviceManager.getDevice(manager).setSubType((short)0);
      AddUserConfiguredDeviceManager.getDevice(manager).setProtocolVersion((byte)1);
      LogUtils.i("AddUserConfiguredDeviceManager", "get a0 information success");
      AddUserConfiguredDeviceManager.setStep(manager, AddUserConfiguredDeviceStep.BIND_DEVICE);
      AddUserConfiguredDeviceManager.runNextStep(manager);
      return;
    }
    LogUtils.e("AddUserConfiguredDeviceManager", "getA0Information failed : " + error.toString());
    // Any other code resets the step to GET_AO_INFORMATION and hands the original error to
    // retryWithError.
    AddUserConfiguredDeviceManager.setStep(manager, AddUserConfiguredDeviceStep.GET_AO_INFORMATION);
    AddUserConfiguredDeviceManager.retryWithError(manager, error);
  }
}
