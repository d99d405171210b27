/*
 * Activates a device found by its QR code on a background thread and reports the outcome to a
 * listener. The QR code gives an encrypted SN and an SSID, and the SSID picks the matching device
 * from the current family. Two posts then run in order: an activation request whose handler stores
 * the returned id in deviceId, then an info request for that id whose handler updates the device's
 * stored status. The handlers write error, deviceId and device back into this task, and
 * doInBackground returns whatever error holds once both posts have returned.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import java.util.List;

public final class ActivateByQrCodeTask extends AsyncTask<Void, Void, MSmartError> {
  final MSmartFamilyDeviceManagerImpl manager;

  final String qrCode;

  final Long userId;

  final MSmartListener listener;

  /**
   * Null means no failure so far. Either response handler sets it, and a failure in the info
   * request overwrites one from activation.
   */
  MSmartError error = null;

  /**
   * Set only by ActivateResponseHandler.onSuccess. The second post reads it, so the code relies on
   * post delivering its callback before returning.
   */
  String deviceId = null;

  DataDevice device = null;

  public ActivateByQrCodeTask(final MSmartFamilyDeviceManagerImpl manager, final String qrCode, final Long userId,
      final MSmartListener listener) {
    this.manager = manager;
    this.qrCode = qrCode;
    this.userId = userId;
    this.listener = listener;
  }

  @Override
  protected MSmartError doInBackground(final Void... params) {
    final String encryptSN = manager.getSNFromQRCode(qrCode);
    final String ssid = manager.getSSIDFromQRCode(qrCode);

    if (!TextUtils.isEmpty(encryptSN)) {
      List<DataDevice> devices = MSmartFamilyDeviceManagerImpl.getCurrentFamilyDevices();
      for (DataDevice device : devices) {
        // The first family device whose SSID matches, ignoring case, is chosen, and the loop stops
        // there.
        if (device.getSSID().equalsIgnoreCase(ssid)) {
          this.device = device;
          break;
        }
      }

      // Error 4063 is returned, and no request is sent, when no family device matched the SSID.
      if (device == null)
        return new MSmartError(4063);

      SyncClient.post(Urls.command_appliance_active, MSmartFamilyDeviceManagerImpl.getDeviceRequest(manager).mideaActivateDevice(String.valueOf(userId),
          encryptSN, device), new ActivateResponseHandler(this, new ActivateResultToken(this).getType()));

      SyncClient.post(Urls.command_appliance_info_bind_get, MSmartFamilyDeviceManagerImpl.getDeviceRequest(manager).appliancesInfoGet(deviceId),
          new ApplianceInfoHandler(this, new ApplianceInfoToken(this).getType()), error);
    } else {
      LogUtils.e("MSmartFamilyDeviceManagerImpl", "encryptSN is null");
      return new MSmartError(1002);
    }

    return error;
  }

  @Override
  protected void onPostExecute(final MSmartError result) {
    super.onPostExecute(result);
    // A null result is the only success path. Both early returns and handler failures land here
    // and go to Util.callOnFailure.
    if (result != null) {
      LogUtils.e("MSmartFamilyDeviceManagerImpl", (new StringBuilder()).append("activated device by qrcode failed : ").append(result.toString())
          .toString());
      Util.callOnFailure(listener, result);
    } else {
      listener.onComplete();
    }
  }

}
