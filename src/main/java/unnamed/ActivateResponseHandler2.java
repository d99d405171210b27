/*
 * Handles the JSON reply to a device activation request made for an ActivateDeviceBySnTask2. A
 * success marks the task manager's device as activated and copies the reply's online flag onto it.
 * A failure is only logged.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceManager;

import java.lang.reflect.Type;

final class ActivateResponseHandler2 extends BaseJsonHttpResponseHandler<ApplianceInfoGetResult> {
    final ActivateDeviceBySnTask2 activateTask;

    ActivateResponseHandler2(ActivateDeviceBySnTask2 task, Type type) {
        super(type);
        this.activateTask = task;
    }

    @Override
    public final void onFailure(MSmartError msErr) {
        // Failure leaves the device's activation and online status as they were, and no step is
        // set or aborted here.
        LogUtils.e("ConfigureSoftApDeviceManager", new StringBuilder("activate failed :Code  =").append(msErr.getErrorCode()).append("   msg = ").append(msErr.getErrorMsg()).toString());
    }

    @Override
    public final void onSuccess(String str, BaseResult<ApplianceInfoGetResult> result) {
        ConfigureSoftApDeviceManager.getDevice(this.activateTask.manager).setActivateStatus(true);
        // The isOnline() value of the parsed result becomes the device's WAN-online status, so
        // getResult() must not be null here.
        ConfigureSoftApDeviceManager.getDevice(this.activateTask.manager).setWanOnlineStatus(result.getResult().isOnline());
    }
}
