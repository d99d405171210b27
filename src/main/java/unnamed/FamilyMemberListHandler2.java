/*
 * Handles the home-member-list response that FamilyJoinTask requests while joining a family. On
 * success, each listed member's user record is stored, followed by a family–user row linking that
 * user to familyId with the member's role. On failure, the handler logs the error and places it in
 * the owner task's error field. Success never touches that field.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.push.family.MSmartFamilyPushManagerImpl;

import java.lang.reflect.Type;

final class FamilyMemberListHandler2 extends BaseJsonHttpResponseHandler<HomeMemberGetResult> {

    /**
     * Family being joined, as a decimal string parsed once for each member.
     */
    final String familyId;
    /**
     * Join task that receives the error on failure.
     */
    final FamilyJoinTask owner;

    FamilyMemberListHandler2(FamilyJoinTask familyJoinTask, Type type, String s) {
        super(type);
        owner = familyJoinTask;
        familyId = s;
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("MSmartPushManagerImpl", (new StringBuilder()).append("join family failed : getHomeMemberList failed, errorCode =  ").append(error.getErrorCode()).append(", errorMsg =").append(error.getErrorMsg()).toString());
        // Records the failure on the task; nothing is written to the user or family-user stores on
        // this path.
        owner.error = error;
    }

    @Override
    public final void onSuccess(String s, BaseResult<HomeMemberGetResult> baseresult) {
        // Members are handled in list order, and an empty list writes nothing.
        for (HomeMemberGetResult.Container container : baseresult.getResult().getList()) {
            MSmartFamilyPushManagerImpl familyPushManager = owner.familyPushManager;
            MSmartFamilyPushManagerImpl.getUserDB().insertUser(container.getUser());
            FamilyUser familyuser = new FamilyUser();
            familyuser.setFamily_id(Long.parseLong(familyId));
            familyuser.setUser_id(container.getUser().getUser_id());
            familyuser.setRole_id(container.getRoleId());
            // Rows added during a join are never marked as the default family.
            familyuser.setIs_default_family(false);
            MSmartFamilyPushManagerImpl familyPushManager1 = owner.familyPushManager;
            MSmartFamilyPushManagerImpl.getFamilyUserDB().insertFamilyUser(familyuser);
        }
    }
}
