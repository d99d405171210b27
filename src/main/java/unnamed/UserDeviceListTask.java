/*
 * Fetches the current user's device list with a POST in doInBackground, then reports in
 * onPostExecute. The response handler receives this task and a Gson type token. doInBackground
 * returns lastError as it stands once the post returns, and onPostExecute treats null as success,
 * delivering deviceList; otherwise it passes the error's code and message.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class UserDeviceListTask extends AsyncTask<Void, Void, MSmartError> {

    MSmartError lastError = null;
    /**
     * Starts empty, so a success that adds nothing delivers an empty list rather than null.
     */
    List<Map<String, Object>> deviceList = new ArrayList<Map<String, Object>>();
    final MSmartListListener listener;
    final MSmartUserDeviceManagerImpl manager;

    public UserDeviceListTask(MSmartUserDeviceManagerImpl manager, MSmartListListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    protected final MSmartError doInBackground(Void... params) {
        // lastError is read right after post returns, so whatever the handler records on this task
        // must be in place by then.
        SyncClient.post(
                Urls.command_appliance_user_list_get,
                MSmartUserDeviceManagerImpl.getDeviceRequest(manager).getDeviceListByCurrentUser(),
                new DeviceListResponseHandler(this, new UserDeviceListTypeToken(this).getType()));
        return lastError;
    }

    @Override
    protected final void onPostExecute(MSmartError mSmartError) {
        super.onPostExecute(mSmartError);

        if (mSmartError == null) {
            listener.onComplete(deviceList);
        } else {
            listener.onError(mSmartError.getErrorCode(),mSmartError.getErrorMsg());
        }
    }
}
