/*
 * Applies a device info response to a single device. On success the device is marked activated in
 * the database and in memory, and its WAN online flag is set from the result, stored, and
 * announced as a WAN online or offline notice. A failed request changes nothing.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

import java.lang.reflect.Type;

public final class InfoResponseHandler extends
        BaseJsonHttpResponseHandler<ApplianceInfoGetResult> {
    final MSmartFamilyDeviceManagerImpl manager;

    final DataDevice device;

    public InfoResponseHandler(
            MSmartFamilyDeviceManagerImpl mSmartFamilyDeviceManagerImpl,
            Type type, DataDevice device) {
        super(type);
        this.manager = mSmartFamilyDeviceManagerImpl;
        this.device = device;
    }

    @Override
    public void onFailure(MSmartError msmartError) {
    }

    @Override
    public void onSuccess(String rawJsonData,
                          BaseResult<ApplianceInfoGetResult> baseResult) {
        MSmartFamilyDeviceManagerImpl.getDeviceDB2().updateActivateStatus(this.device.getSN(), true);
        this.device.setActivateStatus(true);

        // The in-memory flag is set first; the database update and the notice below follow the
        // same isOnline() value, so the two branches differ only in that value and in which notice
        // is posted.
        this.device.setWanOnlineStatus(baseResult.getResult().isOnline());
        if (baseResult.getResult().isOnline()) {
            MSmartFamilyDeviceManagerImpl.getDeviceDB2()
                    .updateWanOnlineStatus(this.device.getSN(), true);
            MSmartFamilyDeviceManagerImpl.postWanDeviceOnline(this.device);
        } else {
            MSmartFamilyDeviceManagerImpl.getDeviceDB2().updateWanOnlineStatus(this.device.getSN(),
                    false);
            MSmartFamilyDeviceManagerImpl.postWanDeviceOffline(this.device, true);
        }
    }
}
