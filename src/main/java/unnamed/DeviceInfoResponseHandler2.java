/*
 * Handles the server reply to the device-info request made during soft-AP setup. A failure while a
 * random code is still stored starts the random-code query alarm, whose tick the timeout receiver
 * turns into another getResponseFromServer call. A success clears the random code, cancels that
 * alarm, unregisters the router-find listener, reports progress and advances the flow to
 * ACTIVATE_DEVICE.
 */
package unnamed;

import android.text.TextUtils;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceStep;

import java.lang.reflect.Type;

/**
 * 获取设备信息的响应处理器
 */

public final class DeviceInfoResponseHandler2 extends BaseJsonHttpResponseHandler<Void> {
    public DeviceInfoResponseHandler2(ConfigureSoftApDeviceManager manager, Type type) {
        super(type);
        this.softApManager = manager;
    }

    @Override
    public final void onFailure(MSmartError error) {
        // An empty random code means the wait has already ended, by a success here, a router match
        // or the cancel action, so no new alarm is started and the polling stops.
        if(!TextUtils.isEmpty(ConfigureSoftApDeviceManager.getRandomCode(this.softApManager))) {
            ConfigureSoftApDeviceManager.startAlarm("time_action_query_randomcode");
        }

        LogUtils.e("ConfigureSoftApDeviceManager", "get device info failed : errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg() + " mRandomCode:" + ConfigureSoftApDeviceManager.getRandomCode(this.softApManager));
    }

    @Override
    public final void onSuccess(String response, BaseResult<Void> result) {
        LogUtils.e("ConfigureSoftApDeviceManager", "get device info success " + " mRandomCode:" + ConfigureSoftApDeviceManager.getRandomCode(this.softApManager));
        // Clearing the code before cancelling the alarm means a failure reply that arrives
        // afterwards finds an empty code and starts no new alarm.
        ConfigureSoftApDeviceManager.setRandomCode(this.softApManager, "");
        ConfigureSoftApDeviceManager.cancelAlarm(this.softApManager, "time_action_query_randomcode");
        BroadcastManager.getInstance().unregisterListener(ConfigureSoftApDeviceManager.getRouterFindCallback(this.softApManager));
        ConfigureSoftApDeviceManager.notifyProgress(this.softApManager);
        ConfigureSoftApDeviceManager.setStep(this.softApManager, ConfigureSoftApDeviceStep.ACTIVATE_DEVICE);
        ConfigureSoftApDeviceManager.runStateMachine(this.softApManager);
    }

    final ConfigureSoftApDeviceManager softApManager;
}
