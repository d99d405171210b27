/*
 * Handles the appliance-list reply in the join-family sequence that JoinFamilyTask drives. A
 * failure is logged and stored in the task's error field, which the task returns once its requests
 * are posted. A success writes each listed device into the device database under the family being
 * joined.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;

final class ApplianceListResponseHandler extends BaseJsonHttpResponseHandler<ApplianceListGetResult> {
    final JoinFamilyTask joinTask;

    ApplianceListResponseHandler(JoinFamilyTask joinFamilyTask, Type type) {
        super(type);
        this.joinTask = joinFamilyTask;
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        LogUtils.e("MSmartFamilyManagerImpl", new StringBuilder("join family failed : getApplianceListByHomeId failed, errorCode =  ").append(mSmartError.getErrorCode()).append(", errorMsg =").append(mSmartError.getErrorMsg()).toString());
        // joinFamily returns this field after its last request is posted, so this failure reaches
        // the listener's onError.
        this.joinTask.error = mSmartError;
    }

    @Override
    public final void onSuccess(String str, BaseResult<ApplianceListGetResult> baseResult) {
        for (DataDevice dataDevice : baseResult.getResult().getList()) {
            // familyId is parsed once per device, so a non-numeric id throws NumberFormatException
            // on the first device. An empty list inserts nothing.
            MSmartFamilyManagerImpl.getDeviceDB().insertDevice(Long.parseLong(this.joinTask.familyId), dataDevice.getDeviceEntity(), dataDevice.isActivated());
        }
    }
}
