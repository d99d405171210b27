/*
 * Runs a third-party login off the main thread and reports to an MSmartMapListener. doInBackground
 * posts the request with a ThirdLoginResultHandler built from this task and the
 * ThirdLoginSimpleResultTypeToken type. It then reads this task's error field, and syncs the
 * user's devices only if no error is set. onPostExecute initializes the manager's managers and
 * sends a map of the login on success, or forwards code and message on failure.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.http.models.ThirdLoginResult;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

public final class ThirdLoginSimpleTask extends AsyncTask<Void, Void, MSmartError>
{

    public ThirdLoginSimpleTask(MSmartUserUserManagerImpl msmartuserusermanagerimpl, String s, String s1, String s2, String s3, MSmartMapListener msmartmaplistener)
    {
        error = null;
        loginResult = null;
        userManager = msmartuserusermanagerimpl;
        thirdPartyUserId = s;
        thirdPartyToken = s1;
        thirdPartyName = s2;
        thirdPartyExtra = s3;
        mapListener = msmartmaplistener;
    }

    @Override
    protected final MSmartError doInBackground(Void... params)
    {
        // The request is built by the manager's user request object from the third-party user id,
        // token, name, the constant 4 and the extra string.
        SyncClient.post(Urls.command_user_third_login, MSmartUserUserManagerImpl.getUserRequest(userManager).thirdLogin(thirdPartyUserId, thirdPartyToken, thirdPartyName, 4, thirdPartyExtra), new ThirdLoginResultHandler(this, (new ThirdLoginSimpleResultTypeToken(this)).getType()));
        // error is read right after the post returns. Only an error set during the post skips the
        // device sync, whose own result then becomes the task's result.
        if(error == null)
            error = MSmartUserUserManagerImpl.syncUserDevices(userManager);
        return error;
    }

    @Override
    protected final void onPostExecute(MSmartError result)
    {
        // A null result means neither step recorded an error, and the login is turned into a map
        // from the stored user id, token and loginResult.
        if(result == null)
        {
            MSmartUserUserManagerImpl.initializeManagers(userManager);
            mapListener.onComplete(Util.convertThirdLoginToMap(thirdPartyUserId, thirdPartyToken, loginResult));
        } else
        {
            mapListener.onError(result.getErrorCode(), result.getErrorMsg());
        }
    }

    MSmartError error;
    ThirdLoginResult loginResult;
    final MSmartMapListener mapListener;
    final MSmartUserUserManagerImpl userManager;
    final String thirdPartyExtra;
    final String thirdPartyName;
    final String thirdPartyToken;
    final String thirdPartyUserId;
}
