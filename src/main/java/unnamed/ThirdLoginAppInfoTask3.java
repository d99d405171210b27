/*
 * Runs a third-party login on a background thread using the platform, openId, access token, app id
 * and extras, then syncs devices and reports a map to the listener. The synchronous post finishes
 * before the checks below, with the handler filling error or appInfo. Device sync is skipped when
 * the login failed. On success, the managers are initialized and the map is built from platform,
 * openId and the stored appInfo.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.http.models.ThirdLoginAppInfoResult;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.util.Map;

public final class ThirdLoginAppInfoTask3 extends AsyncTask<Void, Void, MSmartError> {

    final MSmartUserUserManagerImpl userManager;
    final String platform;
    final String openId;
    final String accessToken;
    final String appId;
    final Map extras;
    final MSmartMapListener listener;
    /**
     * Written by ThirdLoginAppInfoHandler2 on failure, or by device sync below.
     */
    MSmartError error = null;
    /**
     * Filled by the handler on success and read in onPostExecute; it stays null if the handler's
     * onSuccess never ran.
     */
    ThirdLoginAppInfoResult appInfo = null;

    public ThirdLoginAppInfoTask3(MSmartUserUserManagerImpl userManager, String platform, String openId, String accessToken, String appId, Map extras, MSmartMapListener listener) {
        this.userManager = userManager;
        this.platform = platform;
        this.openId = openId;
        this.accessToken = accessToken;
        this.appId = appId;
        this.extras = extras;
        this.listener = listener;
    }

    @Override
    protected MSmartError doInBackground(Void... params) {
        // The literal 4 is passed through to the request builder unchanged.
        SyncClient.post(Urls.command_user_third_login, MSmartUserUserManagerImpl.getUserRequest(userManager).thirdLoginWithAppInfo(platform, openId, accessToken, 4, appId, extras), new ThirdLoginAppInfoHandler2(this, new ThirdLoginAppInfoTypeToken2(this).getType()));

        if (error == null) {
            // A sync failure turns a successful login into an onError result.
            error = MSmartUserUserManagerImpl.syncUserDevices(userManager);
        }

        return error;
    }

    @Override
    protected void onPostExecute(MSmartError error) {
        if (error == null) {
            MSmartUserUserManagerImpl.initializeManagers(userManager);
            // appInfo is non-null here only if the handler's onSuccess ran during the post.
            listener.onComplete(Util.convertThirdLoginAppInfoToMap(platform, openId, appInfo));
        } else {
            listener.onError(error.getErrorCode(), error.getErrorMsg());
        }
    }
}
