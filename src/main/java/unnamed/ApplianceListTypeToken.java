/*
 * Gson type token for a BaseResult of ApplianceListGetResult. JoinFamilyTask passes its getType()
 * to ApplianceListResponseHandler so the reply is parsed into that shape.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;

final class ApplianceListTypeToken extends TypeToken<BaseResult<ApplianceListGetResult>> {
    final JoinFamilyTask joinTask;

    ApplianceListTypeToken(JoinFamilyTask joinFamilyTask) {
        this.joinTask = joinFamilyTask;
    }
}
