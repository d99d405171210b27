/*
 * Handles the appliance info response that follows activation in ActivateByQrCodeTask. On success
 * it marks task.device as activated, both in the device database and on the object. It then
 * records the WAN online state the response reports and posts an online or offline notice for that
 * device. On failure it stores the error in the task and logs it.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

import java.lang.reflect.Type;

final class ApplianceInfoHandler extends BaseJsonHttpResponseHandler<ApplianceInfoGetResult> {
  final ActivateByQrCodeTask task;

  ApplianceInfoHandler(final ActivateByQrCodeTask task, Type type) {
    super(type);
    this.task = task;
  }

  @Override
  public void onSuccess(final String rawJsonData, final BaseResult<ApplianceInfoGetResult> response) {
    LogUtils.i("MSmartFamilyDeviceManagerImpl", "appliance batch info get success");
    // task.device is the device matched by SSID in doInBackground, and the database updates are
    // addressed by its SN.
    MSmartFamilyDeviceManagerImpl.getDeviceDB2().updateActivateStatus(task.device.getSN(), true);
    task.device.setActivateStatus(true);
    // The response decides the branch: isOnline true stores WAN online and posts an online notice,
    // false stores offline and posts an offline notice with the flag true.
    if(response.getResult().isOnline())
    {
      MSmartFamilyDeviceManagerImpl.getDeviceDB2().updateWanOnlineStatus(task.device.getSN(), true);
      MSmartFamilyDeviceManagerImpl.postWanDeviceOnline(task.device);
    }
    else
    {
      MSmartFamilyDeviceManagerImpl.getDeviceDB2().updateWanOnlineStatus(task.device.getSN(), false);
      MSmartFamilyDeviceManagerImpl.postWanDeviceOffline(task.device, true);
    }
  }

  @Override
  public void onFailure(final MSmartError error) {
    task.error = error;
    LogUtils.e("MSmartFamilyDeviceManagerImpl", (new StringBuilder()).append("activate failed :Code  =").append(error.getErrorCode())
        .append("   msg = ").append(error.getErrorMsg()).toString());
  }

}
