/*
 * Supplies the nested generic type BaseResult<HomeGroup<HomeNumberSearch>> to
 * FamilyJoinHomeGroupHandler through getType(); the task reference is stored but not read in this
 * class.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;

final class FamilyJoinHomeGroupTypeToken extends TypeToken<BaseResult<HomeGroup<HomeNumberSearch>>>
{
    final FamilyJoinTask task;

    FamilyJoinHomeGroupTypeToken(FamilyJoinTask task)
    {
        super();
        this.task = task;
    }
}
