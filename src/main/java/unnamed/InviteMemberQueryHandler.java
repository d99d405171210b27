/*
 * Handles the member-list reply that InviteMemberTask fetches before inviting, and looks for a
 * member whose email or mobile equals the invited account. On a match it sets the task's found and
 * member; on a failed request it sets the task's error. The task then either stores the existing
 * member locally or sends the invitation.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.List;

final class InviteMemberQueryHandler extends BaseJsonHttpResponseHandler<HomeMemberGetResult> {
    final InviteMemberTask owner;

    InviteMemberQueryHandler(InviteMemberTask task, Type type) {
        super(type);
        owner = task;
    }

    @Override
    public void onFailure(MSmartError msmartError)
    {
        LogUtils.e("MSmartFamilyManagerImpl", (new StringBuilder("invite add member to family, first query member exist, failed!!!, code = ")).append(msmartError.getErrorCode()).append(", msg = ").append(msmartError.getErrorMsg()).toString());
        // found stays false here, so the task still goes on to post the invitation afterwards.
        owner.error = msmartError;
    }

    @Override
    public void onSuccess(String s, BaseResult<HomeMemberGetResult> baseresult)
    {
        LogUtils.i("MSmartFamilyManagerImpl", "invite add member to family, first query member exist, success!!!");
        // An empty list leaves found false, so the task sends the invitation.
        List<com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult.Container> list = baseresult.getResult().getList();
        for (com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult.Container container : list)
        {
            // Matches on exact, case-sensitive email or mobile. A null email or mobile does not
            // match. The first match wins.
            if ((container.getEmail() == null || !container.getEmail().equals(owner.account)) && (container.getMobile() == null || !container.getMobile().equals(owner.account)))
                continue;
            owner.found = true;
            owner.member = container;
            break;
        }

    }
}
