/*
 * Raw BaseResult type token used for the join request; JoinFamilySendHandler reads no body from
 * that reply.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class JoinFamilyResultTypeToken extends TypeToken<BaseResult> {
    final JoinFamilyTask joinTask;

    JoinFamilyResultTypeToken(JoinFamilyTask joinFamilyTask) {
        this.joinTask = joinFamilyTask;
    }
}
