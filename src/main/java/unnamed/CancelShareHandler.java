/*
 * Handles the server reply to a cancel-share request for CancelShareDeviceTask. On failure it
 * stores the error in the task. On success it looks the device up by id and then by serial number.
 * It then removes the local link between the target user and the device and deletes that user's
 * local record.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;

import java.lang.reflect.Type;

final class CancelShareHandler extends BaseJsonHttpResponseHandler<Void> {
    final CancelShareDeviceTask task;

    CancelShareHandler(CancelShareDeviceTask cancelShareDeviceTask, Type type) {
        super(type);
        this.task = cancelShareDeviceTask;
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        LogUtils.e("MSmartUserDeviceManagerImpl", "cancel share device failed, errorCode = " + mSmartError.getErrorCode() + ", errorMsg = " + mSmartError.getErrorMsg());
        this.task.error = mSmartError;
    }

    @Override
    public final void onSuccess(String s, BaseResult result) {
        DataDevice queryDeviceByDeviceIdBySingle = MSmartUserDeviceManagerImpl.getDeviceDB().queryDeviceByDeviceIdBySingle(this.task.deviceId);
        if (queryDeviceByDeviceIdBySingle == null) {
            this.task.error = new MSmartError(4063);
            return;
        }
        // The serial-number lookup supplies the bind user id checked next; a miss at either lookup
        // sets error 4063 and skips every delete.
        DataDevice queryDeviceBySnBySingle = MSmartUserDeviceManagerImpl.getDeviceDB().queryDeviceBySnBySingle(queryDeviceByDeviceIdBySingle.getSN());
        if (queryDeviceBySnBySingle == null) {
            this.task.error = new MSmartError(4063);
            return;
        }
        // If no binder is recorded, or the target user is not the binder, only the target user's
        // row for this SN is removed. If the target is the binder, for example userId "42" with
        // bindUserId 42, the current user's device with this SN is removed through the manager
        // instead.
        if (queryDeviceBySnBySingle.getBindUserId() == null || !this.task.userId.equals(String.valueOf(queryDeviceBySnBySingle.getBindUserId()))) {
            MSmartUserDeviceManagerImpl.getUserDeviceDB().deleteUserDeviceByUserIdAndSn(Long.valueOf(this.task.userId), queryDeviceByDeviceIdBySingle.getSN());
        } else {
            MSmartUserDeviceManagerImpl.deleteUserDeviceBySn(MSmartUserDeviceManagerImpl.getUserId().longValue(), queryDeviceByDeviceIdBySingle.getSN());
        }
        DBManager.getInstance().getUserDB().deleteUser(Long.valueOf(this.task.userId));
        LogUtils.d("MSmartUserDeviceManagerImpl", "remove user device success");
    }
}
