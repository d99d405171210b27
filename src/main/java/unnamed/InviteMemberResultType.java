/*
 * Gson TypeToken for the raw BaseResult type, the parse type for the invitation reply.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class InviteMemberResultType extends TypeToken<BaseResult> {
    final InviteMemberTask owner;

    InviteMemberResultType(InviteMemberTask task) {
        owner = task;
    }
}
