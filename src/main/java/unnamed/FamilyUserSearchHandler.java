/*
 * Handles a user lookup made for a family push. On success, it adds the found user to familyId as
 * a non-default member with role id 1002, then stores the user record. Both writes take the user
 * from the same result: its id for the family row and its user object for the user store. On
 * failure, the handler only logs at debug level.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.FamilyUser;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.UserInfoGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.push.family.MSmartFamilyPushManagerImpl;

import java.lang.reflect.Type;

public final class FamilyUserSearchHandler extends BaseJsonHttpResponseHandler<UserInfoGetResult> {

    /**
     * Target family as a decimal string; a non-numeric value makes Long.parseLong throw before any
     * insert.
     */
    final String familyId;
    final MSmartFamilyPushManagerImpl manager;

    public FamilyUserSearchHandler(MSmartFamilyPushManagerImpl familypushmanagerimpl, Type type, String s) {
        super(type);
        manager = familypushmanagerimpl;
        familyId = s;
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.d("MSmartPushManagerImpl", (new StringBuilder()).append("search userInfo by account failed : code = ").append(error.getErrorCode()).append("|msg = ").append(error.getErrorMsg()).toString());
    }

    @Override
    public final void onSuccess(String s, BaseResult<UserInfoGetResult> baseresult) {
        FamilyUser familyuser = new FamilyUser();
        familyuser.setFamily_id(Long.parseLong(familyId));
        familyuser.setIs_default_family(false);
        // Every user added through this handler gets the same fixed role id.
        familyuser.setRole_id(1002);
        familyuser.setUser_id(baseresult.getResult().getId());
        // The family–user row is written before the user record it points to.
        MSmartFamilyPushManagerImpl.getFamilyUserDB().insertFamilyUser(familyuser);
        MSmartFamilyPushManagerImpl.getUserDB().insertUser(baseresult.getResult().getUser());
    }
}
