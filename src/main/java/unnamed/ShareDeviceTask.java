/*
 * Answers a request to share a device, off the UI thread, as a chain of posts whose handlers write
 * back into this task's fields. SearchUserHandler sets userId and user, and the answer post reads
 * userId, so the lookup must run first. ShareAnswerHandler and ApplianceInfoHandler3 set error on
 * failure. onPostExecute turns the returned error into onComplete or onError on the listener.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.content.User;
import com.branoro.msmartsdk.common.content.manager.DBManager;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class ShareDeviceTask extends AsyncTask<Void, Void, MSmartError> {
    /**
     * Null until SearchUserHandler succeeds; the share-answer and appliance-info steps read it.
     */
    String userId = null;
    User user = null;
    MSmartError error = null;
    final MSmartListener listener;
    final MSmartUserDeviceManagerImpl manager;
    final String account;
    final String deviceId;
    final boolean accept;

    public ShareDeviceTask(MSmartUserDeviceManagerImpl mSmartUserDeviceManagerImpl, String str, String str2, boolean z, MSmartListener mSmartListener) {
        this.manager = mSmartUserDeviceManagerImpl;
        this.account = str;
        this.deviceId = str2;
        this.accept = z;
        this.listener = mSmartListener;
    }

    // Looks up the user by account, answers the share request and, when accepted, stores the shared device locally.
    @Override
    protected final MSmartError doInBackground(Void... params) {
        SyncClient.post(Urls.command_get_userinfo_by_account, MSmartUserDeviceManagerImpl.getUserRequest(this.manager).searchUserByAccount(this.account), new SearchUserHandler(this, new UserInfoResultToken(this).getType()));
        SyncClient.post(Urls.command_appliance_share_answer, MSmartUserDeviceManagerImpl.getDeviceRequest(this.manager).responeseShareDevice(this.deviceId, this.userId, this.accept), new ShareAnswerHandler(this, new ShareAnswerToken(this).getType()), this.error);
        if (this.accept) {
            // Only an accepted share saves the looked-up user locally and fetches the device,
            // which ApplianceInfoHandler3 then stores under this user's id.
            DBManager.getInstance().getUserDB().insertUser(this.user);
            SyncClient.post(Urls.command_appliance_info_bind_get, MSmartUserDeviceManagerImpl.getDeviceRequest(this.manager).appliancesInfoGet(this.deviceId), new ApplianceInfoHandler3(this, new ApplianceInfoResultToken(this).getType()), this.error);
        }
        // Null means no handler that ran reported a failure.
        return this.error;
    }

    @Override
    protected final void onPostExecute(MSmartError mSmartError) {
        if (mSmartError == null) {
            this.listener.onComplete();
        } else {
            this.listener.onError(mSmartError.getErrorCode(), mSmartError.getErrorMsg());
        }
    }
}
