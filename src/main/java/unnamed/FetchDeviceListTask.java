/*
 * Fetches every home's device list from the server on a background thread and delivers it to a
 * list listener. HomeListResponseHandler fills deviceMaps and error on this task. doInBackground
 * returns error after the post, and onPostExecute passes on deviceMaps when error is null, or the
 * error code and message otherwise.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FetchDeviceListTask extends
        AsyncTask<Void, Void, MSmartError> {
    final MSmartFamilyDeviceManagerImpl manager;

    final MSmartListListener listener;

    MSmartError error = null;

    /**
     * Filled by the handler, either from the server response or, on error 1005, from locally
     * stored devices. It starts empty, so a response with no devices completes with an empty list.
     */
    List<Map<String, Object>> deviceMaps = new ArrayList<>();

    public FetchDeviceListTask(
            MSmartFamilyDeviceManagerImpl mSmartFamilyDeviceManagerImpl,
            MSmartListListener listener) {
        this.manager = mSmartFamilyDeviceManagerImpl;
        this.listener = listener;
    }

    @Override
    protected MSmartError doInBackground(Void... args) {
        SyncClient.post(Urls.command_appliance_home_list_get, MSmartFamilyDeviceManagerImpl.getDeviceRequest(this.manager)
                .getAllApplianceList(), new HomeListResponseHandler(this, new HomeListResultType(
                this).getType()));
        return error;
    }

    @Override
    protected void onPostExecute(MSmartError error) {
        super.onPostExecute(error);
        if (error == null) {
            listener.onComplete(deviceMaps);
        } else {
            listener.onError(error.getErrorCode(), error.getErrorMsg());
        }
    }
}
