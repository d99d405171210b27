/*
 * Handles the search-by-family-id reply inside JoinFamilyTask. On success it saves the found
 * family in the family database for the manager's current user. On failure it logs the error and
 * stores it in the task, which the task returns once all its requests are posted.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;

final class FamilySearchResponseHandler extends BaseJsonHttpResponseHandler<HomeGroup<HomeNumberSearch>> {
    final JoinFamilyTask joinTask;

    FamilySearchResponseHandler(JoinFamilyTask joinFamilyTask, Type type) {
        super(type);
        this.joinTask = joinFamilyTask;
    }

    @Override
    public final void onFailure(MSmartError mSmartError) {
        LogUtils.e("MSmartFamilyManagerImpl", new StringBuilder("search family by family id failed : code = ").append(mSmartError.getErrorCode()).append(" | msg = ").append(mSmartError.getErrorMsg()).toString());
        this.joinTask.error = mSmartError;
    }

    @Override
    public final void onSuccess(String str, BaseResult<HomeGroup<HomeNumberSearch>> baseResult) {
        // The family is recorded under the manager's user id with type 1002 and false as the last
        // flag; LoadFamilyTask also starts familyType at 1002. The chain
        // getResult().getHomegroup().getDataFamily() needs every part to be present in the reply.
        MSmartFamilyManagerImpl.getFamilyDB().insertFamily(MSmartFamilyManagerImpl.getUserId(this.joinTask.familyManager).longValue(), 1002, baseResult.getResult().getHomegroup().getDataFamily().getFamilyEntity(), false);
    }
}
