/*
 * Background task that switches to a family. It posts the family-list, appliance-list and
 * member-list requests in turn. If no error is stored, it then saves the family id as current,
 * rebuilds the transport and works out the user's role. The result map holding familyId, userId
 * and isParent goes to the listener's onComplete; any error goes to onError.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.utils.Const;
import com.branoro.msmartsdk.common.utils.SharedPreferencesUtils;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartMapListener;

import java.util.HashMap;
import java.util.Map;

public final class LoadFamilyTask extends AsyncTask<Void, Void, MSmartError> {
    DataFamily family;
    int familyType;
    final String familyId;
    final MSmartFamilyManagerImpl familyManager;
    boolean forceRefresh;
    final MSmartMapListener listener;
    /**
     * Filled only on the success path of doInBackground and then handed to onComplete; it stays
     * empty when an error is returned.
     */
    Map<String, Object> params;
    boolean defaultFlag;
    MSmartError error;

    public LoadFamilyTask(MSmartFamilyManagerImpl mSmartFamilyManagerImpl, String str, MSmartMapListener mSmartMapListener) {
        this.params = new HashMap();
        this.error = null;
        this.defaultFlag = false;
        this.family = new DataFamily();
        this.familyType = 1002;
        this.forceRefresh = false;
        this.familyManager = mSmartFamilyManagerImpl;
        this.familyId = str;
        this.listener = mSmartMapListener;
    }

    @Override
    protected final MSmartError doInBackground(Void... voids) {
        boolean isParent = true;
        SyncClient.post(Urls.command_get_homegroup_list, MSmartFamilyManagerImpl.getFamilyRequest(this.familyManager).getFamilyList(), new SwitchFamilyQueryHandler(this, new HomeListTypeToken(this).getType()));
        SyncClient.post(Urls.command_appliance_list_get, MSmartFamilyManagerImpl.getDeviceRequest(this.familyManager).getApplianceListByHomeId(this.familyId), new ApplianceListHandler(this, new ApplianceListTypeToken2(this).getType()), this.error);
        SyncClient.post(Urls.command_get_homegroup_member, MSmartFamilyManagerImpl.getFamilyRequest(this.familyManager).getFamilyMemberList(this.familyId), new HomeMemberHandler(this, new HomeMemberTypeToken2(this).getType()), this.error);
        // The steps from here on run only when every request succeeded. familyId must be a decimal long,
        // or parseLong throws.
        if (this.error != null) {
            return this.error;
        }
        SharedPreferencesUtils.setParam(MSmartFamilyManagerImpl.getContext(this.familyManager), Const.SP_KEY_CURRENT_FAMILY_ID, Long.parseLong(this.familyId));
        // The transport is released before initTransport, so the manager builds a new one after
        // the current family id has changed.
        MSmartFamilyManagerImpl.releaseTransport(this.familyManager);
        MSmartFamilyManagerImpl.initTransport(this.familyManager);
        // A role id of 1001 keeps isParent true; any other role id, such as 1002, sets it to
        // false. The lookup uses the parsed familyId and the manager's user id.
        if (1001 != MSmartFamilyManagerImpl.getFamilyUserDB().queryFamilyUserByFamilyIdAndUserId(Long.parseLong(this.familyId), MSmartFamilyManagerImpl.getUserId(this.familyManager).longValue()).getRole_id()) {
            isParent = false;
        }
        // familyId is stored as a Long (for example, "42" becomes 42L) and isParent as a Boolean.
        this.params.put("familyId", Long.parseLong(this.familyId));
        this.params.put("userId", MSmartFamilyManagerImpl.getUserId(this.familyManager));
        this.params.put("isParent", Boolean.valueOf(isParent));
        // error is null here because the non-null case already returned, so onPostExecute takes
        // the onComplete branch.
        return this.error;
    }

    @Override
    protected final void onPostExecute(MSmartError mSmartError) {
        super.onPostExecute(mSmartError);
        if (mSmartError == null) {
            this.listener.onComplete(this.params);
        } else {
            this.listener.onError(mSmartError.getErrorCode(), mSmartError.getErrorMsg());
        }
    }
}
