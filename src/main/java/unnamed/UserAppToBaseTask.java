/*
 * Posts an app-to-base data transmit request for the user transport on an AsyncTask worker thread
 * and reports the outcome to a map listener on the main thread. The constructor parses the JSON
 * parameters and builds the query string before execution. doInBackground posts through SyncClient
 * with a UserAppToBaseHandler that writes result or error back into this task. onPostExecute then
 * converts the result to a map for onComplete, or passes the error on as a failure.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.DeviceRequest;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.http.models.AppToBaseDataTransmitResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.transport.user.MSmartUserTransportManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserAppToBaseTask extends AsyncTask<Void, Void, MSmartError> {
    final MSmartUserTransportManagerImpl transportManager;
    final String jsonParams;
    final String deviceParam;
    final String extraParam;
    final MSmartMapListener listener;
    /**
     * Written by the handler during doInBackground. Null after the post means success.
     */
    MSmartError error = null;
    JSONObject jsonObject;
    String queryString;
    AppToBaseDataTransmitResult result = null;

    public UserAppToBaseTask(MSmartUserTransportManagerImpl mSmartUserTransportManagerImpl, String str, String str2, String str3, MSmartMapListener mSmartMapListener) throws JSONException {
        this.transportManager = mSmartUserTransportManagerImpl;
        this.jsonParams = str;
        this.deviceParam = str2;
        this.extraParam = str3;
        this.listener = mSmartMapListener;
        try {
            // Parsing once here means doInBackground only reuses the parsed object, and the query
            // string is derived from it a single time.
            this.jsonObject = new JSONObject(str);
            this.queryString = Util.jsonObjectToAppendString(this.jsonObject);
        } catch (JSONException e) {
            // Invalid parameters are reported to the caller
            throw e;
        }
    }

    @Override
    protected final void onPostExecute(MSmartError obj) {
        MSmartError mSmartError = (MSmartError) obj;
        super.onPostExecute(mSmartError);
        if (mSmartError == null) {
            LogUtils.d("MSmartUserTransportManagerImpl", "Post request to app server success");
            // The result stored by the handler's success callback is converted to a map here on
            // the main thread.
            this.listener.onComplete(Util.convertAppToBaseInfoToMap(this.result));
            return;
        }
        LogUtils.e("MSmartUserTransportManagerImpl", new StringBuilder("Post request to app server failed: ").append(mSmartError.toString()).toString());
        Util.callOnFailure(this.listener, mSmartError);
    }

    protected final MSmartError doInBackground(Void... objArr) {
        // The URL is the command endpoint, then '?', then the query string. The body carries the
        // device param, the raw JSON text and the extra param. Returning error straight after the
        // post relies on the handler callbacks having run before post returns.
        SyncClient.post(new StringBuilder(String.valueOf(Urls.command_app_to_base)).append("?").append(this.queryString).toString(), new DeviceRequest().appToBaseDataTransmit(this.deviceParam, this.jsonObject == null ? "" : this.jsonParams.toString(), this.extraParam), new UserAppToBaseHandler(this, new UserAppToBaseToken(this).getType()));
        return this.error;
    }
}
