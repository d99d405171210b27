/*
 * Handles the reply to the quit request that QuitFamilyTask sends. On success it removes the
 * family from the local database and, for the current family, releases the manager's transport.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;

final class QuitFamilyResultHandler extends BaseJsonHttpResponseHandler<Void> {
    final QuitFamilyTask owner;

    QuitFamilyResultHandler(QuitFamilyTask task, Type type) {
        super(type);
        owner = task;
    }

    @Override
    public void onFailure(MSmartError msmartError)
    {
        // Logs and records the failure on the task as owner.error.
        LogUtils.e("MSmartFamilyManagerImpl", (new StringBuilder("quit family failed : code = ")).append(msmartError.getErrorCode()).append(" | msg= ").append(msmartError.getErrorMsg()).toString());
        owner.error = msmartError;
    }

    @Override
    public void onSuccess(String s, BaseResult<Void> baseresult)
    {
        // Local removal runs only after the server accepted the quit. It gets the current user id
        // and familyId parsed as a long.
        MSmartFamilyManagerImpl.getFamilyDB().deleteFamilyKeepAssignUserInUserTable(MSmartFamilyManagerImpl.getUserId(owner.manager), Long.parseLong(owner.familyId));
        // Compared as text, so familyId "42" matches a current family id of 42.
        if (owner.familyId.equalsIgnoreCase(String.valueOf(MSmartFamilyManagerImpl.getCurrentFamilyId(owner.manager))))
            MSmartFamilyManagerImpl.releaseTransport(owner.manager);
    }
}
