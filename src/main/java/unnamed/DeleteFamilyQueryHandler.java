/*
 * Handles the family-list reply that DeleteFamilyTask fetches before deleting, and writes its
 * findings straight into the task's fields. It sets found and family when the list holds familyId.
 * It sets error when the request fails or when the current user did not create that family. The
 * task reads those fields as soon as the post call returns.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;
import java.util.List;

final class DeleteFamilyQueryHandler extends BaseJsonHttpResponseHandler<HomeListGetResult> {
    final DeleteFamilyTask owner;

    DeleteFamilyQueryHandler(DeleteFamilyTask task, Type type) {
        super(type);
        owner = task;
    }

    @Override
    public void onFailure(MSmartError msmartError)
    {
        LogUtils.e("MSmartFamilyManagerImpl", (new StringBuilder("delete family failed, first query from network failed : code= ")).append(msmartError.getErrorCode()).append(" | msg= ").append(msmartError.getErrorMsg()).toString());
        // found stays false, so the task returns this error and leaves local data in place.
        owner.error = msmartError;
    }

    @Override
    public void onSuccess(String s, BaseResult<HomeListGetResult> baseresult)
    {
        LogUtils.i("MSmartFamilyManagerImpl", "delete family first query from network success!!!");
        // The list is iterated directly. An empty list leaves found false, which sends the task
        // into its local-cleanup branch.
        List<com.branoro.msmartsdk.common.net.http.models.HomeListGetResult.Container> list = baseresult.getResult().getList();
        for (HomeListGetResult.Container container : list)
        {
            // Ids compare case-insensitively, so "AB12" matches "ab12". The loop stops at the
            // first match, and family keeps the task's initial empty DataFamily when nothing
            // matches.
            if (!owner.familyId.equalsIgnoreCase(container.getId()))
                continue;
            owner.found = true;
            owner.family = container.getDataFamily();
            break;
        }

        // Only a matched family is checked. A non-creator gets error 7017.
        if (owner.found && !owner.family.getCreatorUserId().equals(MSmartFamilyManagerImpl.getUserId(owner.manager)))
        {
            LogUtils.e("MSmartFamilyManagerImpl", "delete family failed : you are not homeowners!");
            owner.error = new MSmartError(7017);
        }
    }
}
