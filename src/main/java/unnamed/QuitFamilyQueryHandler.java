/*
 * Handles the family-list reply that QuitFamilyTask fetches before quitting. It marks the task's
 * found and family when the list contains familyId, and stores a failed request as the task's
 * error. It sets error 7016 when the current user is the family's creator.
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

final class QuitFamilyQueryHandler extends BaseJsonHttpResponseHandler<HomeListGetResult> {
    final QuitFamilyTask owner;

    QuitFamilyQueryHandler(QuitFamilyTask task, Type type) {
        super(type);
        owner = task;
    }

    @Override
    public void onFailure(MSmartError msmartError)
    {
        LogUtils.e("MSmartFamilyManagerImpl", (new StringBuilder("quite family failed, first query from network failed : code= ")).append(msmartError.getErrorCode()).append(" | msg= ").append(msmartError.getErrorMsg()).toString());
        // found stays false here, so the task returns this error and keeps local data.
        owner.error = msmartError;
    }

    @Override
    public void onSuccess(String s, BaseResult<HomeListGetResult> baseresult)
    {
        LogUtils.i("MSmartFamilyManagerImpl", "quite family first query from network success!!!");
        List<com.branoro.msmartsdk.common.net.http.models.HomeListGetResult.Container> list = baseresult.getResult().getList();
        for (HomeListGetResult.Container container : list)
        {
            // Ids compare case-insensitively; the first match wins and ends the loop.
            if (!owner.familyId.equalsIgnoreCase(container.getId()))
                continue;
            owner.found = true;
            owner.family = container.getDataFamily();
            break;
        }

        // Both ids go through String.valueOf before a case-insensitive compare, so the check
        // treats them as text whatever their types.
        if (String.valueOf(MSmartFamilyManagerImpl.getUserId(owner.manager)).equalsIgnoreCase(String.valueOf(owner.family.getCreatorUserId())))
        {
            LogUtils.e("MSmartFamilyManagerImpl", "quit family failed : you are homeowners!");
            owner.error = new MSmartError(7016);
        }
    }
}
