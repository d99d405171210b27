/*
 * Broadcast receiver that turns three timer actions into steps of the soft-AP configuration flow
 * on the manager it was built with. A channel-creation timeout marks CHANNEL_IS_CREATE as the
 * current step and hands error 4078 to retryOrFail; a random-code query tick asks the server again
 * through getResponseFromServer; the query-cancel action cancels the query alarm and clears the
 * stored random code.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceManager;
import com.branoro.msmartsdk.middleware.device.user.configure.ConfigureSoftApDeviceStep;

/**
 * 配置软AP类型设备超时
 */

 public final class ConfigureSoftApTimeoutReceiver extends BroadcastReceiver {
  public ConfigureSoftApTimeoutReceiver(ConfigureSoftApDeviceManager manager) {
    super();
    this.softApManager = manager;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // Unknown actions, including a null one, fail all three checks and are ignored, because equals
    // is called on the string constant rather than on the action.
    String action = intent.getAction();
    if("time_action_create_channel_new".equals(action)) {
        LogUtils.d("ConfigureSoftApDeviceManager", "receive create channel timeout : " + action);
        ConfigureSoftApDeviceManager.setStep(this.softApManager, ConfigureSoftApDeviceStep.CHANNEL_IS_CREATE);
        ConfigureSoftApDeviceManager.retryOrFail(this.softApManager, new MSmartError(4078));
    }
    else if("time_action_query_randomcode".equals(action)) {
        LogUtils.d("ConfigureSoftApDeviceManager", "receive query randomcode : " + action);
        this.softApManager.getResponseFromServer();
    }
    else if("time_action_query_randomcode_cancel".equals(action)) {
        LogUtils.d("ConfigureSoftApDeviceManager", "receive query randomcode timeout : " + action);
        ConfigureSoftApDeviceManager.cancelAlarm(this.softApManager, "time_action_query_randomcode");
        ConfigureSoftApDeviceManager.setRandomCode(this.softApManager, "");
    }
}
  final ConfigureSoftApDeviceManager softApManager;
}
