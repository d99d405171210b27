/*
 * Type token for BaseResult<HomeMemberGetResult>. It is given to HomeMemberResponseHandler so the
 * joined family's member list is parsed into that type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.HomeMemberGetResult;

final class HomeMemberTypeToken extends TypeToken<BaseResult<HomeMemberGetResult>> {
    final JoinFamilyTask joinTask;

    HomeMemberTypeToken(JoinFamilyTask joinFamilyTask) {
        this.joinTask = joinFamilyTask;
    }
}
