/*
 * Handles the reply to the information request in the new-user add flow, which fills in the
 * device's subtype and protocol version. On success it reads both values from the response and
 * moves on to the Wi-Fi configuration write. If the request fails with 4032, it sets both values
 * to 0 and moves on the same way. Any other error holds the flow at GET_AO_INFORMATION and reports
 * a step failure. Each forward move calls completeStep, then setStep, then runStep.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyDevGetInformationResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.user.configure.AddNewUserDeviceManager;

public final class NewUserApInformationCallback
  implements RequestCallback
{

  final AddNewUserDeviceManager manager;

  public NewUserApInformationCallback(AddNewUserDeviceManager addnewuserdevicemanager)
  {
    manager = addnewuserdevicemanager;
  }

  @Override
  public final void onComplete(Object obj)
  {
    obj = (DataMessageAppliances)((Bundle)obj).getSerializable(Code.BUNDLE_KEY_DATA);
    Object obj1 = (new StringBuilder("get a0 information success : response = ")).append(((DataMessageAppliances) (obj)).toString());

    LogUtils.d("AddNewUserDeviceManager", ((StringBuilder) (obj1)).toString());
    try
    {
        // The body's class comes from the response. Any other class throws ClassCastException,
        // which is caught below and reported through onStepFailed as 4032, with the step held at
        // GET_AO_INFORMATION.
        obj1 = (DataBodyDevGetInformationResponse) ((DataMessageAppliances) (obj)).mDataBody;
        // The subtype is read from the cast body, while the protocol version is read from the
        // outer message.
        AddNewUserDeviceManager.getDevice(manager).setSubType(((DataBodyDevGetInformationResponse) (obj1)).mDeviceSubType);
        AddNewUserDeviceManager.getDevice(manager).setProtocolVersion(((DataMessageAppliances) (obj)).mDeviceProtocol);
        AddNewUserDeviceManager.completeStep(manager);
        AddNewUserDeviceManager.setStep(manager, AddNewDeviceStep.WRITE_WIFI_CONFIGURE);
        AddNewUserDeviceManager.runStep(manager);
    }catch(ClassCastException e){
	        obj1 = (new StringBuilder("getA0Information failed : ")).append(e.toString());

	        LogUtils.e("AddNewUserDeviceManager", ((StringBuilder) (obj1)).toString());
	        AddNewUserDeviceManager.setStep(manager, AddNewDeviceStep.GET_AO_INFORMATION);
	        AddNewUserDeviceManager.onStepFailed(manager, new MSmartError(4032));
    }

  }

  @Override
  public final void onError(MSmartError msmarterror)
  {
    Object obj = (new StringBuilder("get a0 information failed : ")).append(msmarterror.toString());

    LogUtils.e("AddNewUserDeviceManager", ((StringBuilder) (obj)).toString());
    // 4032 is treated as a missing reply rather than a failure. The flow still advances, with
    // subtype and protocol version both set to 0, so this code never reaches onStepFailed.
    if(msmarterror.getErrorCode() == 4032)
    {
      obj = "AddNewUserDeviceManager";
      LogUtils.w(((String) (obj)), "a0 has no response,set value by default(0)");
      AddNewUserDeviceManager.getDevice(manager).setSubType((short)0);
      AddNewUserDeviceManager.getDevice(manager).setProtocolVersion((byte)0);
      AddNewUserDeviceManager.completeStep(manager);
      AddNewUserDeviceManager.setStep(manager, AddNewDeviceStep.WRITE_WIFI_CONFIGURE);
      AddNewUserDeviceManager.runStep(manager);
        return;
    } else
    {
      // Other errors keep the step at GET_AO_INFORMATION and pass the error unchanged to
      // onStepFailed.
      AddNewUserDeviceManager.setStep(manager, AddNewDeviceStep.GET_AO_INFORMATION);
      AddNewUserDeviceManager.onStepFailed(manager, msmarterror);
        return;
    }

  }
}
