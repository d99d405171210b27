/*
 * Handles the activation response for one ActivateByQrCodeTask. On success it stores the server's
 * device id in task.deviceId for the follow-up info request. On failure it logs the code and
 * message and records the error in the task, so doInBackground returns it.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceActiveResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;

final class ActivateResponseHandler extends BaseJsonHttpResponseHandler<ApplianceActiveResult> {
  final ActivateByQrCodeTask task;

  ActivateResponseHandler(final ActivateByQrCodeTask task, Type type) {
    super(type);
    this.task = task;
  }

  @Override
  public void onSuccess(final String rawJsonData, final BaseResult<ApplianceActiveResult> response) {
    task.deviceId = response.getResult().getId();
  }

  @Override
  public void onFailure(final MSmartError error) {
    LogUtils.e("MSmartFamilyDeviceManagerImpl", (new StringBuilder()).append("activate failed :Code  =").append(error.getErrorCode())
        .append("   msg = ").append(error.getErrorMsg()).toString());
    task.error = error;
  }

}
