/*
 * Clears the stored record of the device matching a Wi-Fi SSID and then starts configuring it
 * again. doInBackground finds the first user device with that SSID, deletes it for the current
 * user by serial number and posts it offline on the LAN side. For an activated device it also
 * sends a blocking server delete request, whose handler writes back into the error field.
 * onPostExecute then starts configuration with the same credentials and reports progress and the
 * result through ConfigureStartCallback.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;

import java.util.Iterator;

public final class DeleteAndConfigureTask3 extends AsyncTask<Void, Void, MSmartError> {
   /**
    * device and error both start null. doInBackground sets device, and
    * DeleteApplianceResponseHandler2 reads it. That handler writes error, which is read back right
    * after the synchronous post.
    */
   DataDevice device;
   MSmartError error;
   final MSmartUserDeviceManagerImpl manager;
   final MSmartMapListener mapListener;
   final String password;
   final String sn;
   final String ssid;
   final MSmartStatusNotifyListener statusListener;
   final String accessKey;

   public DeleteAndConfigureTask3(MSmartUserDeviceManagerImpl manager, String ssid, String password, String accessKey, String sn, MSmartStatusNotifyListener statusListener, MSmartMapListener mapListener) {
      this.error = null;
      this.device = null;
      this.manager = manager;
      this.ssid = ssid;
      this.password = password;
      this.accessKey = accessKey;
      this.sn = sn;
      this.statusListener = statusListener;
      this.mapListener = mapListener;
   }

   @Override
   protected final MSmartError doInBackground(Void... params) {
      Iterator itr = MSmartUserDeviceManagerImpl.getUserDevices().iterator();

      DataDevice activatedTempDevice = null;
      while(itr.hasNext()) {
         DataDevice tempDevice = (DataDevice)itr.next();
         // The SSID match ignores case, so "Home" matches "home". Only the first match is used.
         if(tempDevice.getSSID().equalsIgnoreCase(this.ssid)) {
            activatedTempDevice = tempDevice;
            break;
         }
      }

      this.device = activatedTempDevice;
      MSmartError result;
      if(this.device == null) {
         // No stored device has this SSID, so error 4063 is returned and nothing is deleted.
         result = new MSmartError(4063);
      } else {
         MSmartUserDeviceManagerImpl.deleteUserDeviceBySn(MSmartUserDeviceManagerImpl.getUserId().longValue(), this.device.getSN());
         MSmartUserDeviceManagerImpl.postLanDeviceOffline(this.device);
         // A non-activated device skips the server request and returns null, after the delete and
         // offline post above.
         if(!this.device.isActivated()) {
            result = null;
         } else if(TextUtils.isEmpty(this.device.getDecDeviceId())) {
            LogUtils.e("MSmartUserDeviceManagerImpl", "deviceId is null");
            result = new MSmartError(1002);
         } else {
            // synchronous request; the handler stores a failure in error
            SyncClient.post(Urls.command_appliance_delete, MSmartUserDeviceManagerImpl.getDeviceRequest(this.manager).deleteAppliance(this.device.getDecDeviceId()), new DeleteApplianceResponseHandler2(this, new BaseResultTypeToken3(this).getType()));
            // error now holds what onFailure stored, or stays null if onSuccess ran instead.
            result = this.error;
         }
      }

      return result;
   }

   @Override
   protected final void onPostExecute(MSmartError result) {
      super.onPostExecute(result);
      // Runs on the UI thread after doInBackground. It starts configuring the same SSID, password,
      // access key and serial number through the add-new-device manager, with an empty string as
      // the fifth argument.
      MSmartUserDeviceManagerImpl.getAddNewUserDeviceManager(this.manager).startConfigure(this.ssid, this.password, this.accessKey, this.sn, "", new ConfigureStartCallback(this));
   }
}
