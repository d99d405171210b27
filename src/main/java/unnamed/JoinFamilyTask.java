/*
 * Background task that joins a family and, in one case, copies the family's data into the local
 * databases. joinFamily posts synchronous requests in order, and each handler writes back into the
 * shared fields alreadyMember and error. The last stored error, or null, is what onPostExecute
 * reports to the listener.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class JoinFamilyTask extends AsyncTask<Void, Void, MSmartError> {
    /**
     * Set by JoinFamilySendHandler on error code 3301; it gates the three follow-up requests.
     */
    boolean alreadyMember;
    final String familyId;
    final MSmartFamilyManagerImpl familyManager;
    final MSmartListener listener;
    /**
     * Holds the last failure recorded by any handler; a later failing handler overwrites an
     * earlier one.
     */
    MSmartError error;

    public JoinFamilyTask(MSmartFamilyManagerImpl mSmartFamilyManagerImpl, String str, MSmartListener mSmartListener) {
        this.error = null;
        this.alreadyMember = false;
        this.familyManager = mSmartFamilyManagerImpl;
        this.familyId = str;
        this.listener = mSmartListener;
    }

    private MSmartError joinFamily() {
        try {
            SyncClient.post(Urls.command_homegroup_member_join_send, MSmartFamilyManagerImpl.getFamilyRequest(this.familyManager).familyMemberJoinSend(this.familyId), new JoinFamilySendHandler(this, new JoinFamilyResultTypeToken(this).getType()));
            // Without alreadyMember, the task ends here with the join handler's result, which is
            // null after a plain success. So the search, appliance and member requests run only
            // after code 3301.
            if (!this.alreadyMember) {
                return this.error;
            }
            SyncClient.post(Urls.command_homegroup_id_search, MSmartFamilyManagerImpl.getFamilyRequest(this.familyManager).searchFamilyByFamilyId(this.familyId), new FamilySearchResponseHandler(this, new HomeGroupSearchTypeToken(this).getType()), this.error);
            SyncClient.post(Urls.command_appliance_list_get, MSmartFamilyManagerImpl.getDeviceRequest(this.familyManager).getApplianceListByHomeId(this.familyId), new ApplianceListResponseHandler(this, new ApplianceListTypeToken(this).getType()), this.error);
            SyncClient.post(Urls.command_get_homegroup_member, MSmartFamilyManagerImpl.getFamilyRequest(this.familyManager).getFamilyMemberList(this.familyId), new HomeMemberResponseHandler(this, new HomeMemberTypeToken(this).getType()), this.error);
            return this.error;
        } catch (MSmartError mSmartError) {
            return mSmartError;
        }
    }

    @Override
    protected final MSmartError doInBackground(Void... voids) {
        return joinFamily();
    }

    @Override
    protected final void onPostExecute(MSmartError mSmartError) {
        super.onPostExecute(mSmartError);
        if (mSmartError == null) {
            this.listener.onComplete();
        } else {
            this.listener.onError(mSmartError.getErrorCode(), mSmartError.getErrorMsg());
        }
    }
}
