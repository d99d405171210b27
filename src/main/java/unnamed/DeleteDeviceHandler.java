/*
 * Handles the server reply to the delete-appliance request sent by DeleteDeviceTask3. A failure is
 * stored in the task's error field for doInBackground to return. A success posts a WAN-offline
 * notice for the task's device.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;

import java.lang.reflect.Type;

final class DeleteDeviceHandler extends BaseJsonHttpResponseHandler<Void> {
    final DeleteDeviceTask3 task;

    DeleteDeviceHandler(DeleteDeviceTask3 deleteDeviceTask3, Type type) {
        super(type);
        this.task = deleteDeviceTask3;
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        LogUtils.e("MSmartUserDeviceManagerImpl", "request delete device failed \uff1acode = " + mSmartError.getErrorCode() + "  msg = " + mSmartError.getErrorMsg());
        this.task.error = mSmartError;
    }

    @Override
    public final void onSuccess(String s, BaseResult result) {
        LogUtils.i("MSmartUserDeviceManagerImpl", "delete active device success");
        // task.device was found before the request was sent, so it is non-null whenever this runs.
        MSmartUserDeviceManagerImpl.postWanDeviceOffline(this.task.device, false);
    }
}
