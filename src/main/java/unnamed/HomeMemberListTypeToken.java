/*
 * Subclasses Gson's TypeToken to capture BaseResult<HomeMemberGetResult> for the member-list
 * request of a family join.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;

final class HomeMemberListTypeToken extends TypeToken<BaseResult<HomeMemberGetResult>> {

    final FamilyJoinTask owner;

    HomeMemberListTypeToken(FamilyJoinTask familyJoinTask) {
        super();
        owner = familyJoinTask;
    }
}
