/*
 * Prepares and starts a manual device configuration by SSID. In the background it looks for a
 * single-user device with the same SSID, ignoring case. If one is found, it removes the local
 * user-device record by SN and posts the device LAN offline. For an activated device it also sends
 * an unbind request, whose handler records any failure in error. Afterwards, on the main thread,
 * it starts the manual-switch configuration with the name, password, token and SSID and reports
 * through ConfigureCallback.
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

import java.util.List;

public final class ConfigureDeviceTask2 extends AsyncTask<Void, Void, MSmartError> {
  final MSmartUserDeviceManagerImpl manager;
  final String ssid;
  final String name;
  final String password;
  final String token;
  final MSmartMapListener listener;
  /**
   * ConfigureResponseHandler writes this on failure, and doInBackground reads it right after the
   * post.
   */
  MSmartError error = null;
  /**
   * Set by the SSID search; ConfigureResponseHandler reads its SN when the unbind succeeds.
   */
  DataDevice device = null;
  public ConfigureDeviceTask2(MSmartUserDeviceManagerImpl manager, String ssid, String name, String password, String token, MSmartMapListener listener){
    super();
    this.manager = manager;
    this.ssid = ssid;
    this.name = name;
    this.password = password;
    this.token = token;
    this.listener = listener;
  }
  
  protected final MSmartError doInBackground(Void... params){
    // The first match wins. A candidate with a null SSID would throw here.
    for (DataDevice candidate : (List<DataDevice>) MSmartUserDeviceManagerImpl.getSingleUserDevices()) {
      if (candidate.getSSID().equalsIgnoreCase(this.ssid)) {
        this.device = candidate;
        break;
      }
    }
    
    MSmartError result = null;
    if (this.device != null) {
      MSmartUserDeviceManagerImpl.deleteUserDeviceBySn(MSmartUserDeviceManagerImpl.getUserId().longValue(), this.device.getSN());
      MSmartUserDeviceManagerImpl.postLanDeviceOffline(this.device);
      if (this.device.isActivated()) {
        // The unbind request needs the decimal device id, so an empty id ends the task with error
        // 1002 before any request is sent.
        if (TextUtils.isEmpty(this.device.getDecDeviceId())) {
          LogUtils.e("MSmartUserDeviceManagerImpl", "deviceId is null");
          result = new MSmartError(1002);
          return result;
        }
        SyncClient.post(Urls.command_appliance_user_unbind, MSmartUserDeviceManagerImpl.getDeviceRequest(this.manager).unbindUserDevice(this.device.getDecDeviceId()), 
        		new ConfigureResponseHandler(this, (new ConfigureResultType(this)).getType()));
        // set by the response handler when the unbind request fails
        result = this.error;
        return result;
      }
    } else {
      // Error 4063 is returned when no single-user device matches the SSID.
      result = new MSmartError(4063);
      return result;
    }
    
    // Reached with null when the device was found but is not activated, so only the local removal
    // and the LAN-offline post take place.
    return result;
  }
  
  protected final void onPostExecute(MSmartError result){
    super.onPostExecute((MSmartError)result);
    // Runs on the main thread after doInBackground. ConfigureCallback reports to this task's
    // listener.
    MSmartUserDeviceManagerImpl.getConfigureDeviceByManualSwitch(this.manager).start(this.name, this.password, this.token, this.ssid, new ConfigureCallback(this));
  }
}
