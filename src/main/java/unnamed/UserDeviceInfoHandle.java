/*
 * Applies the results of a batch appliance-info query to a known device list, updating only
 * WAN-online status through the user transport manager. On success it reads the list stored under
 * "resultList". For each result it finds the first device with a matching SN and forwards that
 * SN's online flag. Results with no matching device are skipped. Failure only logs the error and
 * changes no state.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.transport.user.UserTransportManager;

import java.util.List;

public final class UserDeviceInfoHandle extends InternalAsyncHandle {
    final UserTransportManager manager;
    final List devices;

    public UserDeviceInfoHandle(UserTransportManager userTransportManager, List list) {
        this.manager = userTransportManager;
        this.devices = list;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        LogUtils.i("UserTransportManager", new StringBuilder("update device info success : ").append(bundle.toString()).toString());
        // The nested scan costs results × devices comparisons. For example, results for SN A and C
        // against devices A and B forward only A's status, and the break stops at the first match.
        for (ApplianceInfoGetResult result : (List<ApplianceInfoGetResult>) (List) bundle.getSerializable("resultList")) {
            for (DataDevice dataDevice : (List<DataDevice>) devices) {
                if (dataDevice.getSN().equals(result.getSn())) {
                    LogUtils.i("UserTransportManager", "appliance batch info,the device sn =" + result.getSn() + " , wanOnline = " + result.isOnline());
                    // Unlike the family handle, activation status from the result is not applied
                    // here.
                    UserTransportManager.forwardSetWanOnlineStatus(this.manager, dataDevice.getSN(), result.isOnline());
                    break;
                }
            }
        }
    }

    @Override
    public final void onFailure(Bundle bundle) {
        MSmartError mSmartError = (MSmartError) bundle.getSerializable(Code.BUNDLE_KEY_ERROR);
        LogUtils.e("UserTransportManager", new StringBuilder("update device info failed : ").append(mSmartError.toString()).toString());
    }
}
