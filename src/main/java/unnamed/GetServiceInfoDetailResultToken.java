/*
 * A Gson TypeToken subclass that captures the generic type BaseResult<GetServiceInfoDetailResult>
 * at runtime through getType(). The manager passed in is only kept in a field.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.net.http.models.GetServiceInfoDetailResult;
import com.branoro.msmartsdk.middleware.server.family.MSmartFamilyServerManagerImpl;

public final class GetServiceInfoDetailResultToken extends TypeToken<BaseResult<GetServiceInfoDetailResult>> {

    final MSmartFamilyServerManagerImpl serverManager;
    public GetServiceInfoDetailResultToken(MSmartFamilyServerManagerImpl serverManager) {
        super();
        this.serverManager = serverManager;
    }
}
