/*
 * Processes the list of users a device is shared with. Each entry's user is written to the user
 * database. When the entry's appliance is already known locally, a user-device link is also stored
 * for the current user. On failure it logs and stores the error on the manager; unlike
 * DeviceTypeListHandler, it counts down no latch.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataUserDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.ShareUserListGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;

import java.lang.reflect.Type;
import java.util.Iterator;

public final class SharedUserListHandler extends BaseJsonHttpResponseHandler<ShareUserListGetResult> {
    final MSmartUserUserManagerImpl manager;

    public SharedUserListHandler(MSmartUserUserManagerImpl manager, Type type) {
        super(type);
        this.manager = manager;
    }

    @Override
    public void onSuccess(String response, BaseResult<ShareUserListGetResult> result) {
        ShareUserListGetResult shareResult = result.getResult();
        Iterator containers = shareResult.getList().iterator();

        while(containers.hasNext()) {
            ShareUserListGetResult.Container container = (ShareUserListGetResult.Container)containers.next();
            // Entries whose appliance id has no local device get no link row, but their user is
            // still inserted below.
            DataDevice device = MSmartUserUserManagerImpl.getDeviceDB().queryDeviceByDeviceIdBySingle(container.getApplianceId());
            if (device != null) {
                // The link takes the container id, the local device's SN and the stored user id,
                // not the container's own user.
                DataUserDevice userDevice = new DataUserDevice(container.getId(), device.getSN(), MSmartUserUserManagerImpl.getStoredUserId(this.manager));
                MSmartUserUserManagerImpl.getUserDeviceDB().insertUserDevice(userDevice.getUserDeviceEntity());
            }
            MSmartUserUserManagerImpl.getUserDB().insertUser(container.getDataUser().getUserEntity());
        }

    }
    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartUserUserManagerImpl", "get shared device user list failed, errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        MSmartUserUserManagerImpl.setError(this.manager, error);
    }
}
