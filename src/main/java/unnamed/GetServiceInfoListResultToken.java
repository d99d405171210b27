/*
 * A Gson TypeToken subclass that keeps the generic type BaseResult<GetServiceInfoListResult> at
 * runtime, where erasure would otherwise lose it. The manager is only stored.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetServiceInfoListResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class GetServiceInfoListResultToken extends TypeToken<BaseResult<GetServiceInfoListResult>> {

    final MSmartFamilyServerManagerImpl serverManager;
    public GetServiceInfoListResultToken(MSmartFamilyServerManagerImpl serverManager) {
        super();
        this.serverManager = serverManager;
    }
}
