/*
 * Handles the reply to the delete request sent by DeleteFamilyTask. A failure becomes the task's
 * error; success removes the family from the local database.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;

final class DeleteFamilyResultHandler extends BaseJsonHttpResponseHandler<Void> {
    final DeleteFamilyTask owner;

    DeleteFamilyResultHandler(DeleteFamilyTask task, Type type) {
        super(type);
        owner = task;
    }

    @Override
    public void onFailure(MSmartError msmartError)
    {
        LogUtils.e("MSmartFamilyManagerImpl", (new StringBuilder("delete family failed : code = ")).append(msmartError.getErrorCode()).append(" | msg= ").append(msmartError.getErrorMsg()).toString());
        owner.error = msmartError;
    }

    @Override
    public void onSuccess(String s, BaseResult<Void> baseresult)
    {
        // This runs only after the server accepted the delete, so local rows go only when the
        // remote delete succeeded. familyId must parse as a long, and the NumberFormatException
        // thrown otherwise is not an MSmartError.
        MSmartFamilyManagerImpl.getFamilyDB().deleteFamilyKeepAssignUserInUserTable(MSmartFamilyManagerImpl.getUserId(owner.manager), Long.parseLong(owner.familyId));
        // The current family id is turned into text for a case-insensitive compare. So familyId
        // "42" matches a current id of 42, and the manager's transport is released.
        if (owner.familyId.equalsIgnoreCase(String.valueOf(MSmartFamilyManagerImpl.getCurrentFamilyId(owner.manager))))
            MSmartFamilyManagerImpl.releaseTransport(owner.manager);
    }
}
