/*
 * Gson type token that captures BaseResult<ApplianceBatchInfoGetResult>, so getType() yields the
 * full parameterized type that a batch appliance-info reply is parsed into.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.ApplianceBatchInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.middleware.transport.family.FamilyTransportManager;

public final class ApplianceBatchInfoToken extends TypeToken<BaseResult<ApplianceBatchInfoGetResult>> {
    final FamilyTransportManager.ApplianceBatchInfoRequest request;

    public ApplianceBatchInfoToken(FamilyTransportManager.ApplianceBatchInfoRequest applianceBatchInfoRequest) {
        this.request = applianceBatchInfoRequest;
    }
}
