/*
 * Checks, for a LoadFamilyTask switching the current family, whether the server's home list
 * contains familyId. On success it takes the first container whose id matches, ignoring case, and
 * records on the task that a match was found, the family, familyType 1001 when the role id is
 * 1001, and forceRefresh when the container's default flag is 1. It then inserts the family
 * locally if no row exists for that id. No match sets error 3302, and a request failure is stored
 * as the task's error.
 */
package unnamed;

import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeListGetResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.family.MSmartFamilyManagerImpl;

import java.lang.reflect.Type;
import java.util.Iterator;

final class SwitchFamilyQueryHandler extends BaseJsonHttpResponseHandler<HomeListGetResult> {
    final LoadFamilyTask outer;

    SwitchFamilyQueryHandler(LoadFamilyTask outer, Type paramType) {
        super(paramType);
        this.outer = outer;
    }

    @Override
    public final void onFailure(MSmartError paramMSmartError) {
        LogUtils.e("MSmartFamilyManagerImpl", "switch current family failed, first query from network failed : code= " + paramMSmartError.getErrorCode() + " | msg= " + paramMSmartError.getErrorMsg());
        this.outer.error = paramMSmartError;
    }

    @Override
    public final void onSuccess(String paramString, BaseResult<HomeListGetResult> paramBaseResult) {
        LogUtils.i("MSmartFamilyManagerImpl", "switch current family, first query from network success!!!");
        Iterator localIterator = ((HomeListGetResult) paramBaseResult.getResult()).getList().iterator();
        while (localIterator.hasNext()) {
            HomeListGetResult.Container localContainer = (HomeListGetResult.Container) localIterator.next();
            if (!this.outer.familyId.equalsIgnoreCase(localContainer.getId()))
                continue;
            // defaultFlag here only marks that a matching container was found, and it is what the
            // check after the loop tests.
            this.outer.defaultFlag = true;
            this.outer.family = localContainer.getDataFamily();
            // familyType is set only for role 1001; for any other role it keeps whatever value the
            // task already held.
            if (Integer.parseInt(localContainer.getRoleId()) == 1001)
                this.outer.familyType = 1001;
            // getIsDefault is a string parsed as an int; 1 sets forceRefresh and any other number
            // leaves it unchanged, and either way the loop stops at this first match.
            if (Integer.parseInt(localContainer.getIsDefault()) != 1)
                break;
            this.outer.forceRefresh = true;
            break;
        }
        if (!this.outer.defaultFlag) {
            LogUtils.i("MSmartFamilyManagerImpl", "from network not in this family!!!");
            this.outer.error = new MSmartError(3302);
            return;
        }
        LogUtils.i("MSmartFamilyManagerImpl", "from network already in this family!!!");
        // An existing local row is left as it is; only a missing family is inserted, using the
        // familyType and forceRefresh worked out above.
        if (MSmartFamilyManagerImpl.getFamilyDB().queryFamilyByFamilyId(Long.valueOf(Long.parseLong(this.outer.familyId))) == null)
            MSmartFamilyManagerImpl.getFamilyDB().insertFamily(MSmartFamilyManagerImpl.getUserId(this.outer.familyManager), this.outer.familyType, this.outer.family.getFamilyEntity(), this.outer.forceRefresh);
    }
}
