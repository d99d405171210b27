/*
 * Binds a device named by a QR code to the current family on a background thread. doInBackground
 * takes the SN from the QR code and posts one bind request with the current family id.
 * Bind2GResponseHandler fills in device or error on this task. onPostExecute then gives the
 * listener either a map of the device, when the error is null, or the error code and message.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

public final class Bind2GTask extends AsyncTask<Void, Void, MSmartError> {
  final MSmartFamilyDeviceManagerImpl manager;

  final String qrCode;

  final MSmartMapListener listener;

  MSmartError error = null;

  DataDevice device = null;

  public Bind2GTask(final MSmartFamilyDeviceManagerImpl manager, final String qrCode, final MSmartMapListener listener) {
    this.manager = manager;
    this.qrCode = qrCode;
    this.listener = listener;
  }

  @Override
  protected MSmartError doInBackground(final Void... params) {
    final String sn = Util.getSNFromQRCode(qrCode);
    SyncClient.post(Urls.command_appliance_2g_bind, MSmartFamilyDeviceManagerImpl.getDeviceRequest(manager).bind2GDevice(sn, String.valueOf(MSmartFamilyDeviceManagerImpl.getCurrentFamilyId())), new Bind2GResponseHandler(this, new Bind2GToken(this).getType()));

    // Null, read as success, unless the handler stored an error during the post.
    return error;
  }

  @Override
  protected void onPostExecute(final MSmartError result) {
    super.onPostExecute(result);
    if (result == null) {
      // The device is converted with the flag true, as DeviceListTask does.
      listener.onComplete(Util.convertDataDeviceToMap(device, true));
    } else {
      listener.onError(result.getErrorCode(), result.getErrorMsg());
    }
  }

}
