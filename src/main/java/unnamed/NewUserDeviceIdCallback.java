/*
 * Handles the reply to writing a device ID in the new-user add flow. On success the ID from the
 * response is put on the manager's device, the step is completed, and the flow moves to
 * GET_AO_INFORMATION and runs it. On error the flow is set back to GET_BASE_INFORMATION and the
 * failure is reported.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.user.configure.AddNewUserDeviceManager;

public final class NewUserDeviceIdCallback
  implements RequestCallback
{

  final AddNewUserDeviceManager manager;

  public NewUserDeviceIdCallback(AddNewUserDeviceManager addnewuserdevicemanager)
  {
    manager = addnewuserdevicemanager;
  }

  @Override
  public final void onComplete(Object obj)
  {
    // The reply is a Bundle that holds the parsed message under Code.BUNDLE_KEY_DATA; obj is
    // reused for that message.
    obj = (DataMessageAppliances)((Bundle)obj).getSerializable(Code.BUNDLE_KEY_DATA);
    StringBuilder stringbuilder = (new StringBuilder("write deviceID success : deviceID=")).append(((DataMessageAppliances) (obj)).mDeviceID).append("\nresponse = ").append(((DataMessageAppliances) (obj)).toString());

    LogUtils.d("AddNewUserDeviceManager", stringbuilder.toString());
    // The ID is set on the device before completeStep, so it is already present when the
    // information step runs.
    AddNewUserDeviceManager.getDevice(manager).setDeviceId(((DataMessageAppliances) (obj)).mDeviceID);
    // completeStep is called while the current step is still in place, before setStep moves the
    // flow on.
    AddNewUserDeviceManager.completeStep(manager);
    AddNewUserDeviceManager.setStep(manager, AddNewDeviceStep.GET_AO_INFORMATION);
    AddNewUserDeviceManager.runStep(manager);
  }

  @Override
  public final void onError(MSmartError msmarterror)
  {
    StringBuilder stringbuilder = (new StringBuilder("write deviceId failed : ")).append(msmarterror.toString());

    LogUtils.e("AddNewUserDeviceManager", stringbuilder.toString());
    // Error 4032 is reported as 4034, and any other error passes through unchanged. Both branches
    // set the step to GET_BASE_INFORMATION before onStepFailed runs, so the flow is on that step when
    // the failure is handled.
    if(msmarterror.getErrorCode() == 4032)
    {
      AddNewUserDeviceManager.setStep(manager, AddNewDeviceStep.GET_BASE_INFORMATION);
      AddNewUserDeviceManager.onStepFailed(manager, new MSmartError(4034));
        return;
    } else
    {
        AddNewUserDeviceManager.setStep(manager, AddNewDeviceStep.GET_BASE_INFORMATION);
        AddNewUserDeviceManager.onStepFailed(manager, msmarterror);
        return;
    }

  }
}
