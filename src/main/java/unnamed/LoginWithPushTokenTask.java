/*
 * Logs a family user in with a push ID and push token on a background thread, then reports to an
 * MSmartListener on the main thread. doInBackground posts the login-ID lookup and then the login
 * request, both synchronously and in that order. The login-ID handler records failures in the
 * error field, and the data update runs only while that field is still null. onPostExecute
 * initializes the managers and calls onComplete when no error is returned, and otherwise reports
 * it.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.user.family.MSmartFamilyUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

import org.json.JSONObject;

public final class LoginWithPushTokenTask extends AsyncTask<Void, Void, MSmartError> {
    final String account;
    MSmartError error;
    final MSmartListener listener;
    final MSmartFamilyUserManagerImpl manager;
    final String password;
    final String pushId;
    final String pushToken;

    public LoginWithPushTokenTask(MSmartFamilyUserManagerImpl manager, String account, String password, String pushId, String pushToken, MSmartListener listener) {
        super();
        this.error = null;
        this.manager = manager;
        this.account = account;
        this.password = password;
        this.pushId = pushId;
        this.pushToken = pushToken;
        this.listener = listener;
    }

    @Override
    protected final MSmartError doInBackground(Void... params) {
        SyncClient.post(Urls.command_get_login_id, MSmartFamilyUserManagerImpl.getUserRequest(this.manager).getLoginId(this.account), new LoginWithPushTokenLoginIdHandler(this, new LoginWithPushTokenLoginIdTypeToken(this).getType()));
        // Unlike the other login tasks, this response goes to FamilyUserLoginHandler with the type
        // from UserLoginTypeToken; the current error is passed along as it stands after the first
        // request.
        SyncClient.post(Urls.command_login, MSmartFamilyUserManagerImpl.getUserRequest(this.manager).getUserLoginWithPushToken(this.account, this.password, this.pushId, this.pushToken), new FamilyUserLoginHandler(this, new UserLoginTypeToken(this).getType()), this.error);
        if(this.error == null) {
            this.error = this.manager.updateData();
        }

        return this.error;
    }

    @Override
    protected final void onPostExecute(MSmartError result) {
        if(result == null) {
            MSmartFamilyUserManagerImpl.initializeManagers(this.manager);
            this.listener.onComplete();
        }
        else {
            // 3007: report the remaining attempt count from the error body instead of the message
            if(result.getErrorCode() == 3007) {
                try {
                    // For example, an error body {"result":{"leftCount":1}} yields onError(3007,
                    // "1"), while a missing field or bad JSON is swallowed and falls back to the
                    // error message.
                    int leftCount = new JSONObject(result.getJsonStr()).getJSONObject("result").getInt("leftCount");
                    this.listener.onError(result.getErrorCode(), String.valueOf(leftCount));
                    return;
                }
                catch(Exception ignored) {
                }
            }

            this.listener.onError(result.getErrorCode(), result.getErrorMsg());
        }
    }
}
