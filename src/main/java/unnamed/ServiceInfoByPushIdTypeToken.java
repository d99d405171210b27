/*
 * Captures BaseResult<GetServiceInfoByPushId> as a runtime Type through Gson's TypeToken
 * subclassing, so the push-id lookup response keeps its generic payload type despite erasure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetServiceInfoByPushId;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class ServiceInfoByPushIdTypeToken extends TypeToken<BaseResult<GetServiceInfoByPushId>> {

    final MSmartFamilyServerManagerImpl serverManager;

    public ServiceInfoByPushIdTypeToken(MSmartFamilyServerManagerImpl arg) {
        serverManager = arg;
    }
}
