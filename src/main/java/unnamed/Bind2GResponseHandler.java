/*
 * Handles the bind response for one Bind2GTask. On success it stores the returned device in the
 * task, posts a MakeLanDeviceOnlineEvent for it on the default EventBus, and inserts it into the
 * device database. The insert uses the current family id and the activation flag from the
 * response. On failure it logs and stores the error in the task, which the task then returns.
 */
package unnamed;

import com.branoro.msmartsdk.common.event.MakeLanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.http.models.Appliance2GBind;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

import java.lang.reflect.Type;

final class Bind2GResponseHandler extends BaseJsonHttpResponseHandler<Appliance2GBind> {
  final Bind2GTask task;

  Bind2GResponseHandler(final Bind2GTask task, Type type) {
    super(type);
    this.task = task;
  }

  @Override
  public void onSuccess(final String rawJsonData, final BaseResult<Appliance2GBind> response) {
    // This must come first: the event and the insert both use task.device, and the task's
    // onPostExecute builds its result map from it.
    task.device = response.getResult().getDevice();
    EventBus.getDefault().post(new MakeLanDeviceOnlineEvent(task.device));
    MSmartFamilyDeviceManagerImpl.getDeviceDB2().insertDevice(MSmartFamilyDeviceManagerImpl.getCurrentFamilyId(), task.device.getDeviceEntity(), response.getResult().getDevice().isActivated());
    LogUtils.i("MSmartFamilyDeviceManagerImpl", (new StringBuilder()).append("bind 2G device success : ").append(rawJsonData).toString());
  }

  @Override
  public void onFailure(final MSmartError error) {
    LogUtils.e("MSmartFamilyDeviceManagerImpl", (new StringBuilder()).append("activate failed :Code  =").append(error.getErrorCode())
        .append("   msg = ").append(error.getErrorMsg()).toString());
    task.error = error;
  }

}
