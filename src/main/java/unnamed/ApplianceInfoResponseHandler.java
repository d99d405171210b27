/*
 * Handles the reply to the appliance-info request sent by ActivateDeviceBySnTask. It records the
 * outcome both in the device store, keyed by SN, and on the task's shared activatedDevice. On
 * failure it only logs, so the task's error field and result stay as they were.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

import java.lang.reflect.Type;

final class ApplianceInfoResponseHandler extends BaseJsonHttpResponseHandler<ApplianceInfoGetResult> {
    final ActivateDeviceBySnTask activateTask;

    ApplianceInfoResponseHandler(ActivateDeviceBySnTask paramActivateDeviceBySnTask, Type paramType) {
        // The type given to the base handler is the full generic type from
        // ApplianceInfoResultType, which the base handler uses to parse the reply.
        super(paramType);
        this.activateTask = paramActivateDeviceBySnTask;
    }

    @Override
    public final void onFailure(MSmartError paramMSmartError) {
        LogUtils.e("MSmartFamilyDeviceManagerImpl", "activate failed :" + "Code  =" + paramMSmartError.getErrorCode() + "   msg = " + paramMSmartError.getErrorMsg());
    }

    @Override
    public final void onSuccess(String paramString, BaseResult<ApplianceInfoGetResult> paramBaseResult) {
        // Activation is stored before the online check, so both branches leave the device marked
        // activated in the store and in memory.
        MSmartFamilyDeviceManagerImpl.getDeviceDB2().updateActivateStatus(this.activateTask.activatedDevice.getSN(), true);
        this.activateTask.activatedDevice.setActivateStatus(true);
        // If online, the WAN status is stored as true and a WAN-online event is posted. Otherwise
        // it is stored as false and a WAN-offline event is posted with needDelete true.
        if (((ApplianceInfoGetResult) paramBaseResult.getResult()).isOnline()) {
            MSmartFamilyDeviceManagerImpl.getDeviceDB2().updateWanOnlineStatus(this.activateTask.activatedDevice.getSN(), true);
            MSmartFamilyDeviceManagerImpl.postWanDeviceOnline(this.activateTask.activatedDevice);
            return;
        }
        MSmartFamilyDeviceManagerImpl.getDeviceDB2().updateWanOnlineStatus(this.activateTask.activatedDevice.getSN(), false);
        MSmartFamilyDeviceManagerImpl.postWanDeviceOffline(this.activateTask.activatedDevice, true);
    }
}
