/*
 * Gson TypeToken capturing BaseResult<HomeGroup<HomeNumberSearch>>. It is the parse type for the
 * family search that FamilyMemberAddResponseTask posts after an accepted invitation.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeGroup;
import com.branoro.msmartsdk.common.net.http.models.HomeNumberSearch;

final class FamilySearchType extends TypeToken<BaseResult<HomeGroup<HomeNumberSearch>>> {
    final FamilyMemberAddResponseTask owner;

    FamilySearchType(FamilyMemberAddResponseTask task) {
        owner = task;
    }
}
