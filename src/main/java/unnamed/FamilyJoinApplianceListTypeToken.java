/*
 * Carries the generic type BaseResult<ApplianceListGetResult> for FamilyJoinApplianceListHandler;
 * getType() yields the full parameterized type Gson needs.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class FamilyJoinApplianceListTypeToken extends TypeToken<BaseResult<ApplianceListGetResult>>
{
    final FamilyJoinTask task;

    FamilyJoinApplianceListTypeToken(FamilyJoinTask task)
    {
        super();
        this.task = task;
    }
}
