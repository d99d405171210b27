/*
 * Adds an account to a family on a background thread. It first fetches the family's member list.
 * If the account is already a member, it writes that user and their family role into the local
 * databases instead of inviting. Otherwise it posts an invitation for the account. The resulting
 * error, or null, reaches the listener on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.http.SyncClient;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;
import com.branoro.msmartsdk.common.utils.Urls;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartListener;

public final class InviteMemberTask extends AsyncTask<Void, Void, MSmartError> {

    final MSmartFamilyManagerImpl manager;
    final String familyId;
    final String account;
    final MSmartListener listener;

    MSmartError error = null;
    /**
     * Set only by InviteMemberQueryHandler, when a member's email or mobile equals account.
     */
    boolean found = false;

    HomeMemberGetResult homeMemberResult = new HomeMemberGetResult();
    /**
     * Placeholder Container. It must be created through an outer instance because Container is an
     * inner class. The query handler replaces it on a match.
     */
    HomeMemberGetResult.Container member = homeMemberResult.new Container();

    public InviteMemberTask(MSmartFamilyManagerImpl manager, String familyId, String account, MSmartListener listener) {
        this.manager = manager;
        this.familyId = familyId;
        this.account = account;
        this.listener = listener;
    }

    private MSmartError inviteMember() {
        MSmartError retError = null;
        try {
            //query family member list, maybe exist thie member.
            SyncClient.post(Urls.command_get_homegroup_member,
                            MSmartFamilyManagerImpl.getFamilyRequest(manager).getFamilyMemberList(familyId),
                            new InviteMemberQueryHandler(this, new InviteMemberQueryType(this).getType())
            );

            // found is read right after the post returns, so the query handler must already have
            // run.
            if (found) { //member exist in this family, no need to invite, just insert to local database.
                MSmartFamilyManagerImpl.getUserDB().insertUser(member.getUser());
                FamilyUser fu = new FamilyUser();
                // The link row pairs the parsed family id with the member's user id and role id.
                // familyId must parse as a long.
                fu.setFamily_id(Long.parseLong(familyId));
                fu.setUser_id(member.getUser().getUser_id());
                fu.setRole_id(member.getRoleId());
                MSmartFamilyManagerImpl.getFamilyUserDB().insertFamilyUser(fu);
            } else {
                //send invite添加家庭成员请求
                SyncClient.post(Urls.command_homegroup_member_add_send,
                                MSmartFamilyManagerImpl.getFamilyRequest(manager).familyMemberAddSend(familyId, account),
                                new InviteMemberResultHandler(this, new InviteMemberResultType(this).getType()),
                                error
                );
            }
            retError = error;
        } catch (MSmartError e) {
            // An MSmartError thrown by a post replaces any error a handler recorded.
            retError = e;
        }
        return retError;
    }

    @Override
    protected MSmartError doInBackground(Void... voids) {
        return inviteMember();
    }

    @Override
    protected void onPostExecute(MSmartError result) {
        super.onPostExecute(result);
        if (result == null) {
            listener.onComplete();
        } else {
            listener.onError(result.getErrorCode(), result.getErrorMsg());
        }
    }

}
