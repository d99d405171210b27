/*
 * Gson TypeToken for the raw BaseResult type, the parse type for the reply to an invitation
 * answer.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class FamilyMemberAddResponseType extends TypeToken<BaseResult> {
    final FamilyMemberAddResponseTask owner;

    FamilyMemberAddResponseType(FamilyMemberAddResponseTask task) {
        owner = task;
    }
}
