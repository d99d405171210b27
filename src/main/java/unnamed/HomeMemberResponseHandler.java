/*
 * Handles the member-list reply in JoinFamilyTask. Each listed member is saved as a user and then
 * linked to the joined family with the role id from the reply. A failure is stored in the task's
 * error field without logging.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;

final class HomeMemberResponseHandler extends BaseJsonHttpResponseHandler<HomeMemberGetResult> {
    final JoinFamilyTask joinTask;

    HomeMemberResponseHandler(JoinFamilyTask joinFamilyTask, Type type) {
        super(type);
        this.joinTask = joinFamilyTask;
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        // Unlike the other join handlers, this one logs nothing; the error surfaces only through
        // the task's listener.
        this.joinTask.error = mSmartError;
    }

    @Override
    public final void onSuccess(String str, BaseResult<HomeMemberGetResult> baseResult) {
        for (HomeMemberGetResult.Container container : baseResult.getResult().getList()) {
            MSmartFamilyManagerImpl.getUserDB().insertUser(container.getUser());
            FamilyUser familyUser = new FamilyUser();
            // familyId is parsed for each member, so a non-numeric id throws on the first member
            // after its user row is inserted but before its family link is stored.
            familyUser.setFamily_id(Long.parseLong(this.joinTask.familyId));
            familyUser.setUser_id(container.getUser().getUser_id());
            familyUser.setRole_id(container.getRoleId());
            familyUser.setIs_default_family(false);
            MSmartFamilyManagerImpl.getFamilyUserDB().insertFamilyUser(familyUser);
        }
    }
}
