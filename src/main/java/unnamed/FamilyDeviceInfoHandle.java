/*
 * Applies the results of a batch appliance-info query to a known device list, updating activation
 * and WAN-online status in the transport manager. On success it reads the list stored under
 * "resultList". For each result it finds the first device with a matching SN and updates both
 * statuses for that SN. Results with no matching device are skipped. Failure only logs the error
 * and changes no state.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.transport.family.FamilyTransportManager;

import java.util.List;

public final class FamilyDeviceInfoHandle extends InternalAsyncHandle {
    final FamilyTransportManager manager;
    final List devices;

    public FamilyDeviceInfoHandle(FamilyTransportManager familyTransportManager, List list) {
        this.manager = familyTransportManager;
        this.devices = list;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        LogUtils.i("TransportManager", new StringBuilder("update device info success : ").append(bundle.toString()).toString());
        // The nested scan costs results × devices comparisons. For example, results for SN A and C
        // against devices A and B update only A, and the break stops at the first match.
        for (ApplianceInfoGetResult result : (List<ApplianceInfoGetResult>) (List) bundle.getSerializable("resultList")) {
            for (DataDevice dataDevice : (List<DataDevice>) devices) {
                if (dataDevice.getSN().equals(result.getSn())) {
                    FamilyTransportManager.updateActivateStatusOf(this.manager, dataDevice.getSN(), result.isActivated());
                    FamilyTransportManager.updateWanOnlineStatusOf(this.manager, dataDevice.getSN(), result.isOnline());
                    break;
                }
            }
        }
    }

    @Override
    public final void onFailure(Bundle bundle) {
        MSmartError mSmartError = (MSmartError) bundle.getSerializable(Code.BUNDLE_KEY_ERROR);
        LogUtils.e("TransportManager", new StringBuilder("update device info failed : ").append(mSmartError.toString()).toString());
    }
}
