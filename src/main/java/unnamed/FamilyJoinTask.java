/*
 * Accepts a family-join push on a background thread. It reads accept, memAccount and homegroupId
 * from the push response, looks up the member's account with a synchronous post, and then either
 * pulls the family, its appliances and its members into local databases when the found id matches
 * the current user, or records the found user as a new member. The response handlers write their
 * results and errors back into this task's fields, so each post has to finish before the next step
 * reads them. Unless something is thrown, it ends by notifying the transport manager with status
 * 6011 and returns the error a handler last stored, or null.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.datas.DataPush;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.proxy.MSmartTransportManagerProxy;
import com.branoro.msmartsdk.middleware.push.family.MSmartFamilyPushManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartSDK;

public final class FamilyJoinTask extends AsyncTask<Void, Void, MSmartError>
{
    final MSmartFamilyPushManagerImpl familyPushManager;
    final DataPush pushData;
    /**
     * Shared slot the handlers write on failure; read after the posts and returned as the task's
     * result.
     */
    MSmartError error = null;
    /**
     * Set by FamilyJoinUserInfoHandler from the account lookup; stays null if that lookup failed.
     */
    Long userId = null;
    /**
     * Full account-lookup reply, kept so the else-if branch can store the user record.
     */
    BaseResult<UserInfoGetResult> userInfoResult = null;

    public FamilyJoinTask(MSmartFamilyPushManagerImpl familyPushManager, DataPush push)
    {
        this.familyPushManager = familyPushManager;
        this.pushData = push;
    }

    private MSmartError processJoinRequest()
    {
        MSmartError error;
        try
        {
            // If the accept key is absent, unboxing throws NullPointerException, which the catch
            // below does not handle because it only catches MSmartError.
            boolean accept = (Boolean) pushData.getResponse().get("accept");
            String memAccount = (String) pushData.getResponse().get("memAccount");
            String homegroupId = (String) pushData.getResponse().get("homegroupId");
            // When accept is false no request is made and only the status notification below runs.
            if (accept)
            {
                // searchUserByAccount
                SyncClient.post(Urls.command_get_userinfo_by_account,
                    familyPushManager.mUserRequest.searchUserByAccount(memAccount),
                    new FamilyJoinUserInfoHandler(this, new FamilyJoinUserInfoTypeToken(this).getType()));
                // Reads the userId the preceding synchronous post just set; a failed lookup leaves
                // it null, so the equality is false and the else-if is then skipped because error
                // is set.
                if (MSmartFamilyPushManagerImpl.getUserId(familyPushManager).equals(userId))
                {
                    // searchFamilyByFamilyId
                    SyncClient.post(Urls.command_homegroup_id_search,
                        MSmartFamilyPushManagerImpl.getFamilyRequest(familyPushManager).searchFamilyByFamilyId(homegroupId),
                        new FamilyJoinHomeGroupHandler(this, new FamilyJoinHomeGroupTypeToken(
                            this).getType()),
                        this.error);
                    // getApplianceListByHomeId
                    SyncClient.post(Urls.command_appliance_list_get,
                        familyPushManager.mDeviceRequest.getApplianceListByHomeId(homegroupId),
                        new FamilyJoinApplianceListHandler(this, new FamilyJoinApplianceListTypeToken(
                            this).getType(), homegroupId),
                        this.error);
                    // getFamilyMemberList
                    SyncClient.post(Urls.command_get_homegroup_member,
                        MSmartFamilyPushManagerImpl.getFamilyRequest(familyPushManager).getFamilyMemberList(homegroupId),
                        new FamilyMemberListHandler2(this, new HomeMemberListTypeToken(
                            this).getType(), homegroupId),
                        this.error);
                } else if (this.error == null)
                {
                    // The account belongs to another user: it is recorded as a member of this
                    // family with the role value 1002 and not as its default family, then the user
                    // details from the lookup are stored.
                    FamilyUser familyUser = new FamilyUser();
                    familyUser.setFamily_id(Long.parseLong(homegroupId));
                    familyUser.setIs_default_family(false);
                    familyUser.setRole_id(1002);
                    familyUser.setUser_id(userId);
                    MSmartFamilyPushManagerImpl.getFamilyUserDB().insertFamilyUser(familyUser);
                    MSmartFamilyPushManagerImpl.getUserDB().insertUser(userInfoResult.getResult().getUser());

                }
            }
            ((MSmartTransportManagerProxy) MSmartSDK.getInstance().getTransportManager()).notifyStatus(
                6011,
                pushData.getResponse());
            // Picks up any error a handler stored during the posts; null means every step that ran
            // reported success.
            error = this.error;
        } catch (MSmartError error_)
        {
            error = error_;
        }
        return error;
    }

    /**
     * Runs on the AsyncTask worker thread, so the synchronous posts do not block the UI thread.
     */
    protected final MSmartError doInBackground(Void... params)
    {
        return processJoinRequest();
    }
}
