/*
 * Handles the server's answer to a device delete request for a DeleteDeviceTask. A failure is
 * stored on the task so it becomes the task's result, and a success clears the device from the
 * current family's local table and posts LAN and WAN offline notices.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

import java.lang.reflect.Type;

final class DeleteResponseHandler extends
        BaseJsonHttpResponseHandler<Void> {
    final DeleteDeviceTask task;

    DeleteResponseHandler(DeleteDeviceTask fetchDeviceListTask, Type type) {
        super(type);
        this.task = fetchDeviceListTask;
    }

    @Override
    public void onFailure(MSmartError msmartError) {
        LogUtils.e("MSmartFamilyDeviceManagerImpl", "request delete device failed ：code = "
                + msmartError.getErrorCode() + "  msg = "
                + msmartError.getErrorMsg());
        this.task.error = msmartError;
    }

    @Override
    public void onSuccess(String rawJsonData, BaseResult<Void> baseResult) {
        // 删除成功后要把表中对应的数据删除
        this.task.device.setActivateStatus(false);
        // Same removal and offline notices as DeleteDeviceTask's non-activated path, keyed by the
        // current family id and the device SN, after the object was marked inactive.
        MSmartFamilyDeviceManagerImpl.deleteDeviceFromDb(MSmartFamilyDeviceManagerImpl.getCurrentFamilyId(), this.task.device.getSN());
        MSmartFamilyDeviceManagerImpl.postLanDeviceOffline(this.task.device);
        MSmartFamilyDeviceManagerImpl.postWanDeviceOffline(this.task.device, false);

    }
}
