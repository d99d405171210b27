/*
 * Receives the reply to the server delete-appliance request sent by DeleteAndConfigureTask3. A
 * failure is logged and stored in the task's error field, which the task returns once the
 * synchronous post completes. A success posts the task's device offline on the WAN side.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;

import java.lang.reflect.Type;

final class DeleteApplianceResponseHandler2 extends BaseJsonHttpResponseHandler<Void> {
    final DeleteAndConfigureTask3 task;

    DeleteApplianceResponseHandler2(DeleteAndConfigureTask3 task, Type type) {
        super(type);
        this.task = task;
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("MSmartUserDeviceManagerImpl", "request delete device failed \uff1acode = " + error.getErrorCode() + "  msg = " + error.getErrorMsg());
        MSmartError fail = error;
        // The failure is written into the task rather than returned, because the task reads error
        // only after the post call has come back.
        this.task.error = fail;
    }

    @Override
    public final void onSuccess(String response, BaseResult result) {
        LogUtils.i("MSmartUserDeviceManagerImpl", "delete active device success");
        MSmartUserDeviceManagerImpl manager = this.task.manager;
        DataDevice device = this.task.device;
        // Uses the device the task matched by SSID in doInBackground. On this path the task's
        // error stays null.
        MSmartUserDeviceManagerImpl.postWanDeviceOffline(device, false);
    }
}
