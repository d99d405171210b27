/*
 * Logs a family user in off the main thread with two posts: first a login-ID request for the
 * account, then a login carrying the account, password, app key, app secret and extra parameters.
 * The response handlers write back into this task's error and loginAppInfo fields, so those fields
 * are the state shared between the background step and onPostExecute. When the login leaves error
 * null, the manager's data is refreshed before the result is returned. onPostExecute then either
 * initializes the managers and gives the listener a map built from loginAppInfo, or reports the
 * error.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.http.models.UserLoginAppInfoResult;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.util.Map;

import org.json.JSONObject;

public final class FamilyLoginTask extends AsyncTask<Void, Void, MSmartError> {

    final MSmartFamilyUserManagerImpl manager;
    final String account;
    final String password;
    final String appKey;
    final String appSecret;
    final Map extraParams;
    final MSmartMapListener listener;
    /**
     * Set by a handler's onFailure, or by updateData below; stays null while each step succeeds.
     */
    MSmartError error = null;
    /**
     * Filled by LoginAppInfoResponseHandler when the login post succeeds, and converted to the
     * listener's map in onPostExecute.
     */
    UserLoginAppInfoResult loginAppInfo = null;

    public FamilyLoginTask(MSmartFamilyUserManagerImpl manager, String account, String password, String appKey, String appSecret, Map extraParams, MSmartMapListener listener) {
        this.manager = manager;
        this.account = account;
        this.password = password;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.extraParams = extraParams;
        this.listener = listener;
    }

    @Override
    protected final MSmartError doInBackground(Void... params) {
        // getType() on this token yields BaseResult<LoginIdResult>, which the handler uses to
        // parse the response body.
        LoginIdTypeToken loginIdTypeToken = new LoginIdTypeToken(this);
        LoginIdResponseHandler loginIdResponseHandler = new LoginIdResponseHandler(this, loginIdTypeToken.getType());
        // On success the handler saves the login ID to shared preferences; on failure it sets this
        // task's error.
        SyncClient.post(Urls.command_get_login_id, MSmartFamilyUserManagerImpl.getUserRequest(manager).getLoginId(account), loginIdResponseHandler);

        LoginAppInfoTypeToken loginAppInfoTypeToken = new LoginAppInfoTypeToken(this);
        LoginAppInfoResponseHandler loginAppInfoResponseHandler = new LoginAppInfoResponseHandler(this, loginAppInfoTypeToken.getType());
        SyncClient.post(Urls.command_login, MSmartFamilyUserManagerImpl.getUserRequest(manager).getUserLoginWithAppInfo(account, password, appKey, appSecret, extraParams), loginAppInfoResponseHandler, this.error);
        // updateData runs only when no error has been recorded; its return value becomes the task
        // result, so a failed refresh is reported like a failed login.
        if (this.error == null) {
            this.error = manager.updateData();
        }
        return this.error;
    }

    @Override
    protected final void onPostExecute(MSmartError result) {
        MSmartError error = result;
        if (error == null) {
            // Managers are initialized only after both the login and the data update succeeded.
            MSmartFamilyUserManagerImpl.initializeManagers(this.manager);
            this.listener.onComplete(Util.convertLoginAppInfoToMap(this.loginAppInfo));
        } else {
            // For error code 3007 the listener gets result.leftCount from the error's JSON body as
            // its message, e.g. a body of {"result":{"leftCount":2}} gives onError(3007, "2").
            if (error.getErrorCode() == 3007) {
                try {
                    String jsonStr = error.getJsonStr();
                    int leftCount = (new JSONObject(jsonStr)).getJSONObject("result").getInt("leftCount");
                    this.listener.onError(error.getErrorCode(), String.valueOf(leftCount));
                    return;
                } catch (Exception ignored) {
                    // fall back to the plain error message below
                }
            }

            // Reached for every other code, and for 3007 when the JSON body is missing or has no
            // result.leftCount.
            this.listener.onError(error.getErrorCode(), error.getErrorMsg());
        }
    }
}
