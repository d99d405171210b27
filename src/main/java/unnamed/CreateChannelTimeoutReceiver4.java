/*
 * Turns a channel-creation timeout broadcast into a failed CHANNEL_IS_CREATE step on the given
 * manager. Broadcasts with any other action are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.AddNewDeviceStep;
import com.branoro.msmartsdk.middleware.device.user.configure.AddNewUserDeviceManager;

public final class CreateChannelTimeoutReceiver4 extends BroadcastReceiver {
   final AddNewUserDeviceManager manager;

   public CreateChannelTimeoutReceiver4(AddNewUserDeviceManager manager) {
      this.manager = manager;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // The literal is compared first, so a null action simply fails the test rather than
      // throwing.
      if("time_action_create_channel_user_new".equals(action)) {
         LogUtils.d("AddNewUserDeviceManager", "receive create channel timeout : " + action);
         // The step is set explicitly before onStepFailed, so onStepFailed sees CHANNEL_IS_CREATE
         // as the current step whatever step was active. Error code 4078 is passed.
         AddNewUserDeviceManager.setStep(this.manager, AddNewDeviceStep.CHANNEL_IS_CREATE);
         AddNewUserDeviceManager.onStepFailed(this.manager, new MSmartError(4078));
      }

   }
}
