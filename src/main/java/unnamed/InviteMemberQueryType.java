/*
 * Gson TypeToken capturing BaseResult<HomeMemberGetResult>. InviteMemberQueryHandler uses it so
 * the member-list JSON parses into typed containers.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;

final class InviteMemberQueryType extends TypeToken<BaseResult<HomeMemberGetResult>> {
    final InviteMemberTask owner;

    InviteMemberQueryType(InviteMemberTask task) {
        owner = task;
    }
}
