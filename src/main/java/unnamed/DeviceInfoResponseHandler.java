/*
 * Handles one server query about the device being configured, using the manager's random code as
 * the sign that querying should go on. A success clears the code, stops the repeating query alarm,
 * removes the router-discovery broadcast listener and moves the manager to ACTIVATE_DEVICE. A
 * failure schedules the next query while the code is still set. TimeoutActionReceiver's cancel
 * action also empties the code, and that ends the rescheduling.
 */
package unnamed;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.family.configure.ConfigureSoftApDeviceStep;

import java.lang.reflect.Type;

public final class DeviceInfoResponseHandler extends BaseJsonHttpResponseHandler<Void> {
    final ConfigureSoftApDeviceManager manager;

    public DeviceInfoResponseHandler(ConfigureSoftApDeviceManager manager, Type type) {
        super(type);
        this.manager = manager;
    }

    /**
     * On failure the query is scheduled again (1 s later) while a random code is still set, so
     * polling goes on until the cancel deadline clears the code. The step does not change.
     */
    @Override
    public final void onFailure(MSmartError msErr) {
        // For example, with the code "" a failure is only logged and no further query is
        // scheduled. With any non-empty code, the query alarm is set again.
        if (!TextUtils.isEmpty(ConfigureSoftApDeviceManager.getRandomCode(this.manager))) {
            ConfigureSoftApDeviceManager.scheduleAlarm("time_action_query_randomcode");
        }
        LogUtils.e("ConfigureSoftApDeviceManager", new StringBuilder("get device info failed : errorCode = ").append(msErr.getErrorCode()).append(", errorMsg = ").append(msErr.getErrorMsg()).append(" mRandomCode:").append(ConfigureSoftApDeviceManager.getRandomCode(this.manager)).toString());
    }

    @Override
    public final void onSuccess(String str, BaseResult<Void> result) {
        // The code is logged here, before the next line clears it.
        LogUtils.e("ConfigureSoftApDeviceManager", new StringBuilder("get device info success  mRandomCode:").append(ConfigureSoftApDeviceManager.getRandomCode(this.manager)).toString());
        // Once the code is empty, any later onFailure stops rescheduling.
        // FindDeviceInRouterCallback3 runs the same three cleanup calls when it finds the device.
        ConfigureSoftApDeviceManager.setRandomCode(this.manager, "");
        ConfigureSoftApDeviceManager.stopAlarm(this.manager, "time_action_query_randomcode");
        BroadcastManager.getInstance().unregisterListener(ConfigureSoftApDeviceManager.getRouterFindCallback(this.manager));
        ConfigureSoftApDeviceManager.notifyProgress(this.manager);
        ConfigureSoftApDeviceManager.setStep(this.manager, ConfigureSoftApDeviceStep.ACTIVATE_DEVICE);
        ConfigureSoftApDeviceManager.runCurrentStep(this.manager);
    }
}
