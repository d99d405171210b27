/*
 * Handles the reply to the family search by id: on success the found family is stored in the
 * family database under the current user id with the role value 1002 and false as the last flag,
 * and on failure the error is logged and recorded on the task for FamilyJoinTask to return.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataFamily;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.push.family.MSmartFamilyPushManagerImpl;

import java.lang.reflect.Type;

final class FamilyJoinHomeGroupHandler extends BaseJsonHttpResponseHandler<HomeGroup<HomeNumberSearch>>
{
    final FamilyJoinTask task;

    FamilyJoinHomeGroupHandler(FamilyJoinTask task, Type type)
    {
        super(type);
        this.task = task;
    }
    @Override
    public final void onFailure(MSmartError error)
    {
        LogUtils.e("MSmartPushManagerImpl",
            "search family by family id failed : code = " + error.getErrorCode()
            + " | msg = " + error.getErrorMsg());

        task.error = error;
    }
    @Override
    public final void onSuccess(String response, BaseResult<HomeGroup<HomeNumberSearch>> result)
    {
        // Assumes a success reply carries both the result and its homegroup, since each level is
        // dereferenced directly.
        DataFamily family = result.getResult().getHomegroup().getDataFamily();
        MSmartFamilyPushManagerImpl.getFamilyDB().insertFamily(
            MSmartFamilyPushManagerImpl.getUserId(task.familyPushManager), 1002,
            family.getFamilyEntity(),
            false);
    }
}
