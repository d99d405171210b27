/*
 * Handles the server's answer to an UnbindDeviceTask's unbind request. A failure is stored in the
 * task's error field, which doInBackground returns right after the post. Success removes the
 * device by serial number from both local databases and posts it offline on LAN and WAN, the same
 * cleanup the task does itself for a device with no bound user.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;

import java.lang.reflect.Type;

final class UnbindDeviceResponseHandler extends BaseJsonHttpResponseHandler<Void> {
    final UnbindDeviceTask task;

    UnbindDeviceResponseHandler(UnbindDeviceTask task, Type responseType) {
        super(responseType);
        this.task = task;
    }

    @Override
    public final void onFailure(MSmartError e) {
        LogUtils.e("MSmartUserDeviceManagerImpl", "request delete device failed ：code = " + e.getErrorCode() + "  msg = " + e.getErrorMsg());
        this.task.error = e;
    }

    @Override
    public final void onSuccess(String response, BaseResult<Void> result) {
        // task.device is assigned before the request is sent, so it is set here.
        MSmartUserDeviceManagerImpl.getUserDeviceDB().deleteUserDeviceBySN(this.task.device.getSN());
        MSmartUserDeviceManagerImpl.getDeviceDB().deleteDeviceByDeviceSnBySingle(this.task.device.getSN());
        MSmartUserDeviceManagerImpl.postLanDeviceOffline(this.task.device);
        MSmartUserDeviceManagerImpl.postWanDeviceOffline(this.task.device, false);
    }
}
